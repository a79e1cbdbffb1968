/*
 * Holds the two string fields of a LoignAck, randomStr and sid, with presence bits 1 and 2 in
 * bitField0_. Each field is kept as a String or ByteString and decoded to a String by its getter
 * on first read. buildPartial hands both values and the mask to a new message, build also rejects
 * an uninitialized one, and mergeFrom copies in whichever fields the other message has set.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$DataPacket$LoignAck; build() refuses a message with a required field unset.
 */
public final class Protocol$DataPacket$LoignAck$Builder extends GeneratedMessage.Builder<Protocol$DataPacket$LoignAck$Builder> implements Protocol$DataPacket$LoignAckOrBuilder {
	/**
	 * Bit 1 marks randomStr as set and bit 2 marks sid; with both set the mask is 3.
	 */
	private int bitField0_;
	private Object randomStr_ = "";
	private Object sid_ = "";

	Protocol$DataPacket$LoignAck$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$DataPacket$LoignAck$Builder(Object parent) {
	}

	static Protocol$DataPacket$LoignAck$Builder create() {
		return new Protocol$DataPacket$LoignAck$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$LoignAck.class, Protocol$DataPacket$LoignAck$Builder.class);
	}

	public Protocol$DataPacket$LoignAck getDefaultInstanceForType() {
		return Protocol$DataPacket$LoignAck.getDefaultInstance();
	}

	public Protocol$DataPacket$LoignAck build() {
		Protocol$DataPacket$LoignAck result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$DataPacket$LoignAck buildPartial() {
		Protocol$DataPacket$LoignAck result = new Protocol$DataPacket$LoignAck(this);
		// Raw values are passed on, so a ByteString not yet decoded here stays encoded in the
		// message too.
		result.randomStr_ = randomStr_;
		result.sid_ = sid_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Protocol$DataPacket$LoignAck$Builder mergeFrom(Protocol$DataPacket$LoignAck other) {
		// Merging the shared default instance is a no-op, detected by identity before any field is
		// read.
		if (other == Protocol$DataPacket$LoignAck.getDefaultInstance()) {
			return this;
		}
		if (other.hasRandomStr()) {
			bitField0_ |= 1;
			// Copies the raw field rather than calling setRandomStr, keeping any ByteString
			// undecoded.
			randomStr_ = other.randomStr_;
			onChanged();
		}
		if (other.hasSid()) {
			bitField0_ |= 2;
			sid_ = other.sid_;
			onChanged();
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasRandomStr() {
		return (bitField0_ & 1) == 1;
	}

	public String getRandomStr() {
		Object ref = randomStr_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		randomStr_ = s;
		return s;
	}

	public Protocol$DataPacket$LoignAck$Builder setRandomStr(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		randomStr_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoignAck$Builder clearRandomStr() {
		randomStr_ = "";
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasSid() {
		return (bitField0_ & 2) == 2;
	}

	public String getSid() {
		Object ref = sid_;
		if (ref instanceof String) {
			return (String) ref;
		}
		// Decoding replaces the stored ByteString with its String, so a second call skips the
		// UTF-8 work.
		String s = ((ByteString) ref).toStringUtf8();
		sid_ = s;
		return s;
	}

	public Protocol$DataPacket$LoignAck$Builder setSid(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		sid_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoignAck$Builder clearSid() {
		// Resets to "" and drops bit 2, leaving bit 1 and randomStr untouched.
		sid_ = "";
		bitField0_ &= ~2;
		onChanged();
		return this;
	}
}
