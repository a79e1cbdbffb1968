/*
 * Accumulates the single authResult string of an AuthAck and turns it into a message. The setter
 * and clear method set or drop bit 1 of bitField0_, which hasAuthResult reads. buildPartial copies
 * the value and bits into a new message, and build adds the initialization check. mergeFrom
 * overlays the other AuthAck's field onto this builder when that field is set.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$DataPacket$AuthAck; build() refuses a message with a required field unset.
 */
public final class Protocol$DataPacket$AuthAck$Builder extends GeneratedMessage.Builder<Protocol$DataPacket$AuthAck$Builder> implements Protocol$DataPacket$AuthAckOrBuilder {
	/**
	 * Presence bits: value 1 marks authResult as set; buildPartial copies the whole int so the
	 * message sees the same presence.
	 */
	private int bitField0_;
	/**
	 * Holds either a String or a ByteString; getAuthResult decodes a ByteString once as UTF-8 and
	 * keeps the String in its place.
	 */
	private Object authResult_ = "";

	Protocol$DataPacket$AuthAck$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$DataPacket$AuthAck$Builder(Object parent) {
	}

	static Protocol$DataPacket$AuthAck$Builder create() {
		return new Protocol$DataPacket$AuthAck$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$AuthAck.class, Protocol$DataPacket$AuthAck$Builder.class);
	}

	public Protocol$DataPacket$AuthAck getDefaultInstanceForType() {
		return Protocol$DataPacket$AuthAck.getDefaultInstance();
	}

	public Protocol$DataPacket$AuthAck build() {
		Protocol$DataPacket$AuthAck result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$DataPacket$AuthAck buildPartial() {
		Protocol$DataPacket$AuthAck result = new Protocol$DataPacket$AuthAck(this);
		result.authResult_ = authResult_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Protocol$DataPacket$AuthAck$Builder mergeFrom(Protocol$DataPacket$AuthAck other) {
		// Merging the shared default instance returns at once, leaving bits and unknown fields
		// untouched.
		if (other == Protocol$DataPacket$AuthAck.getDefaultInstance()) {
			return this;
		}
		if (other.hasAuthResult()) {
			bitField0_ |= 1;
			// Copies the raw field so a still-encoded ByteString stays undecoded until someone
			// calls getAuthResult.
			authResult_ = other.authResult_;
			onChanged();
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasAuthResult() {
		return (bitField0_ & 1) == 1;
	}

	public String getAuthResult() {
		Object ref = authResult_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		authResult_ = s;
		return s;
	}

	public Protocol$DataPacket$AuthAck$Builder setAuthResult(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		authResult_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$AuthAck$Builder clearAuthResult() {
		authResult_ = "";
		bitField0_ &= ~1;
		onChanged();
		return this;
	}
}
