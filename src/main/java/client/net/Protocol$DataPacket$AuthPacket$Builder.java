/*
 * Collects the single authStr string of an AuthPacket and produces the message. setAuthStr and
 * clearAuthStr keep bit 1 of bitField0_ in step with the value, and hasAuthStr reads that bit.
 * buildPartial hands the raw value and the mask to a new message, build also checks
 * initialization, and mergeFrom takes the other packet's authStr only when it is set.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$DataPacket$AuthPacket; build() refuses a message with a required field unset.
 */
public final class Protocol$DataPacket$AuthPacket$Builder extends GeneratedMessage.Builder<Protocol$DataPacket$AuthPacket$Builder> implements Protocol$DataPacket$AuthPacketOrBuilder {
	/**
	 * Only bit 1 is used; it marks authStr as set.
	 */
	private int bitField0_;
	/**
	 * String or ByteString; getAuthStr converts a ByteString to a String on first read and stores
	 * the result, so later reads skip decoding.
	 */
	private Object authStr_ = "";

	Protocol$DataPacket$AuthPacket$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$DataPacket$AuthPacket$Builder(Object parent) {
	}

	static Protocol$DataPacket$AuthPacket$Builder create() {
		return new Protocol$DataPacket$AuthPacket$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$AuthPacket.class, Protocol$DataPacket$AuthPacket$Builder.class);
	}

	public Protocol$DataPacket$AuthPacket getDefaultInstanceForType() {
		return Protocol$DataPacket$AuthPacket.getDefaultInstance();
	}

	public Protocol$DataPacket$AuthPacket build() {
		Protocol$DataPacket$AuthPacket result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$DataPacket$AuthPacket buildPartial() {
		Protocol$DataPacket$AuthPacket result = new Protocol$DataPacket$AuthPacket(this);
		result.authStr_ = authStr_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Protocol$DataPacket$AuthPacket$Builder mergeFrom(Protocol$DataPacket$AuthPacket other) {
		// The shared default instance is recognised by identity and merged as a no-op.
		if (other == Protocol$DataPacket$AuthPacket.getDefaultInstance()) {
			return this;
		}
		if (other.hasAuthStr()) {
			bitField0_ |= 1;
			// Raw copy rather than setAuthStr keeps a ByteString encoded and skips setAuthStr's
			// null check, since the field is never null here.
			authStr_ = other.authStr_;
			onChanged();
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasAuthStr() {
		return (bitField0_ & 1) == 1;
	}

	public String getAuthStr() {
		Object ref = authStr_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		authStr_ = s;
		return s;
	}

	public Protocol$DataPacket$AuthPacket$Builder setAuthStr(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		authStr_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$AuthPacket$Builder clearAuthStr() {
		// Resets to the empty string and drops bit 1, so hasAuthStr turns false even though
		// getAuthStr still returns a value.
		authStr_ = "";
		bitField0_ &= ~1;
		onChanged();
		return this;
	}
}
