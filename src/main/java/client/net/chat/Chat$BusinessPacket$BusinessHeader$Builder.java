/*
 * Holds the single SubType enum field of a BusinessHeader, together with a one-bit mask of whether
 * it has been set, and copies both into a new message in buildPartial. Setting raises bit 1, while
 * clearing restores TYPE_SR and drops the bit. mergeFrom takes the other header's value only when
 * that header has it set.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$BusinessPacket$BusinessHeader; build() refuses a message with a required field unset.
 */
public final class Chat$BusinessPacket$BusinessHeader$Builder extends GeneratedMessage.Builder<Chat$BusinessPacket$BusinessHeader$Builder> implements Chat$BusinessPacket$BusinessHeaderOrBuilder {
	private int bitField0_;
	/**
	 * An unset field reads as TYPE_SR, so getSubType() cannot tell an explicit TYPE_SR from no
	 * value; hasSubType() tells them apart.
	 */
	private Chat$SubType subType_ = Chat$SubType.TYPE_SR;

	Chat$BusinessPacket$BusinessHeader$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$BusinessPacket$BusinessHeader$Builder(Object parent) {
	}

	static Chat$BusinessPacket$BusinessHeader$Builder create() {
		return new Chat$BusinessPacket$BusinessHeader$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_BusinessPacket_BusinessHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$BusinessPacket$BusinessHeader.class, Chat$BusinessPacket$BusinessHeader$Builder.class);
	}

	public Chat$BusinessPacket$BusinessHeader getDefaultInstanceForType() {
		return Chat$BusinessPacket$BusinessHeader.getDefaultInstance();
	}

	public Chat$BusinessPacket$BusinessHeader build() {
		Chat$BusinessPacket$BusinessHeader result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$BusinessPacket$BusinessHeader buildPartial() {
		// A new message is created on every call, so repeated buildPartial calls never share an
		// instance.
		Chat$BusinessPacket$BusinessHeader result = new Chat$BusinessPacket$BusinessHeader(this);
		result.subType_ = subType_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$BusinessPacket$BusinessHeader$Builder mergeFrom(Chat$BusinessPacket$BusinessHeader other) {
		// The default instance has nothing set, so merging it would change nothing and the
		// identity check skips it.
		if (other == Chat$BusinessPacket$BusinessHeader.getDefaultInstance()) {
			return this;
		}
		if (other.hasSubType()) {
			setSubType(other.getSubType());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasSubType() {
		return (bitField0_ & 1) == 1;
	}

	public Chat$SubType getSubType() {
		return subType_;
	}

	public Chat$BusinessPacket$BusinessHeader$Builder setSubType(Chat$SubType value) {
		// Null is rejected, so getSubType() never returns null.
		if (value == null) {
			throw new NullPointerException();
		}
		subType_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$BusinessPacket$BusinessHeader$Builder clearSubType() {
		// This restores the same default as the field initializer.
		subType_ = Chat$SubType.TYPE_SR;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}
}
