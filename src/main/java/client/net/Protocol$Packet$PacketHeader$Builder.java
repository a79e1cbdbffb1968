/*
 * Collects the four PacketHeader fields one at a time, records in one bit mask which of them have
 * been set, and turns them into a message with buildPartial or build. Each setter stores its value
 * and raises its bit, and each clear restores the default and drops the bit. mergeFrom copies only
 * the fields the other message has set. buildPartial copies values and mask as they stand, while
 * build hands the result on only if its isInitialized() accepts it; Protocol's schema marks
 * Routeid and Encoding as required.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$Packet$PacketHeader; build() refuses a message with a required field unset.
 */
public final class Protocol$Packet$PacketHeader$Builder extends GeneratedMessage.Builder<Protocol$Packet$PacketHeader$Builder> implements Protocol$Packet$PacketHeaderOrBuilder {
	/**
	 * Has-bits are 1 for Routeid, 2 for Encryption, 4 for Compression and 8 for Encoding. For
	 * example, after setRouteid and setEncoding the mask is 1|8 = 9, so hasEncryption() sees 9 & 2
	 * = 0 and reports false.
	 */
	private int bitField0_;
	private long routeid_ = 0L;
	private boolean encryption_ = false;
	private boolean compression_ = false;
	/**
	 * This is the same text as the Encoding default in Protocol's schema, so getEncoding() returns
	 * it even while hasEncoding() is false.
	 */
	private ByteString encoding_ = ByteString.copyFromUtf8("protobuf");

	Protocol$Packet$PacketHeader$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$Packet$PacketHeader$Builder(Object parent) {
	}

	static Protocol$Packet$PacketHeader$Builder create() {
		return new Protocol$Packet$PacketHeader$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_Packet_PacketHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$Packet$PacketHeader.class, Protocol$Packet$PacketHeader$Builder.class);
	}

	public Protocol$Packet$PacketHeader getDefaultInstanceForType() {
		return Protocol$Packet$PacketHeader.getDefaultInstance();
	}

	public Protocol$Packet$PacketHeader build() {
		Protocol$Packet$PacketHeader result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$Packet$PacketHeader buildPartial() {
		// The mask travels with the values, so the built message reports as set exactly the fields
		// this builder does.
		Protocol$Packet$PacketHeader result = new Protocol$Packet$PacketHeader(this);
		result.routeid_ = routeid_;
		result.encryption_ = encryption_;
		result.compression_ = compression_;
		result.encoding_ = encoding_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	/**
	 * The identity check against the default instance skips all work. Otherwise only fields the
	 * other message has set overwrite ours, so a field it leaves unset keeps our value.
	 */
	public Protocol$Packet$PacketHeader$Builder mergeFrom(Protocol$Packet$PacketHeader other) {
		if (other == Protocol$Packet$PacketHeader.getDefaultInstance()) {
			return this;
		}
		if (other.hasRouteid()) {
			setRouteid(other.getRouteid());
		}
		if (other.hasEncryption()) {
			setEncryption(other.getEncryption());
		}
		if (other.hasCompression()) {
			setCompression(other.getCompression());
		}
		if (other.hasEncoding()) {
			setEncoding(other.getEncoding());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasRouteid() {
		return (bitField0_ & 1) == 1;
	}

	public long getRouteid() {
		return routeid_;
	}

	public Protocol$Packet$PacketHeader$Builder setRouteid(long value) {
		routeid_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$Packet$PacketHeader$Builder clearRouteid() {
		routeid_ = 0L;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasEncryption() {
		return (bitField0_ & 2) == 2;
	}

	public boolean getEncryption() {
		return encryption_;
	}

	public Protocol$Packet$PacketHeader$Builder setEncryption(boolean value) {
		encryption_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Protocol$Packet$PacketHeader$Builder clearEncryption() {
		encryption_ = false;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasCompression() {
		return (bitField0_ & 4) == 4;
	}

	public boolean getCompression() {
		return compression_;
	}

	public Protocol$Packet$PacketHeader$Builder setCompression(boolean value) {
		compression_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Protocol$Packet$PacketHeader$Builder clearCompression() {
		compression_ = false;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasEncoding() {
		return (bitField0_ & 8) == 8;
	}

	public ByteString getEncoding() {
		return encoding_;
	}

	public Protocol$Packet$PacketHeader$Builder setEncoding(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		encoding_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Protocol$Packet$PacketHeader$Builder clearEncoding() {
		// This goes back to the schema default rather than to an empty value, matching the field's
		// initializer.
		encoding_ = ByteString.copyFromUtf8("protobuf");
		bitField0_ &= ~8;
		onChanged();
		return this;
	}
}
