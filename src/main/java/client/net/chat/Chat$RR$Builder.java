/*
 * Collects the five RR values (from, to, msgkey, chatType and extFlag) and records which ones were
 * set as bits in bitField0_. buildPartial copies the values and the bits into a new Chat$RR, and
 * build() adds the required-field check. The schema in Chat marks all five fields required, so
 * build() fails unless every setter has run. Each setter or clear changes one bit and calls
 * onChanged, and mergeFrom replays another message's set fields through the same setters.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$RR; build() refuses a message with a required field unset.
 */
public final class Chat$RR$Builder extends GeneratedMessage.Builder<Chat$RR$Builder> implements Chat$RROrBuilder {
	/**
	 * Presence bits follow field order: 1 from, 2 to, 4 msgkey, 8 chatType, 16 extFlag. Setting
	 * from and msgkey gives 5, so hasTo sees 5 & 2 == 0 and returns false.
	 */
	private int bitField0_;
	/**
	 * from, to and msgkey are uint64 on the wire but are held in a long, so values above
	 * Long.MAX_VALUE read back as negative.
	 */
	private long from_ = 0L;
	private long to_ = 0L;
	private long msgkey_ = 0L;
	private int chatType_ = 0;
	private int extFlag_ = 0;

	Chat$RR$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$RR$Builder(Object parent) {
	}

	static Chat$RR$Builder create() {
		return new Chat$RR$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_RR_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$RR.class, Chat$RR$Builder.class);
	}

	public Chat$RR getDefaultInstanceForType() {
		return Chat$RR.getDefaultInstance();
	}

	public Chat$RR build() {
		Chat$RR result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$RR buildPartial() {
		Chat$RR result = new Chat$RR(this);
		result.from_ = from_;
		result.to_ = to_;
		result.msgkey_ = msgkey_;
		result.chatType_ = chatType_;
		result.extFlag_ = extFlag_;
		// The bits go with the values, so the message's has methods agree with this builder. Only
		// primitives were copied, so later setter calls leave the built result unchanged.
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$RR$Builder mergeFrom(Chat$RR other) {
		// Identity shortcut for the shared empty instance; a separate empty message falls through
		// and copies nothing.
		if (other == Chat$RR.getDefaultInstance()) {
			return this;
		}
		// Only fields set in other are copied, and each one overwrites this builder's value and
		// sets its bit.
		if (other.hasFrom()) {
			setFrom(other.getFrom());
		}
		if (other.hasTo()) {
			setTo(other.getTo());
		}
		if (other.hasMsgkey()) {
			setMsgkey(other.getMsgkey());
		}
		if (other.hasChatType()) {
			setChatType(other.getChatType());
		}
		if (other.hasExtFlag()) {
			setExtFlag(other.getExtFlag());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasFrom() {
		return (bitField0_ & 1) == 1;
	}

	public long getFrom() {
		return from_;
	}

	public Chat$RR$Builder setFrom(long value) {
		from_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$RR$Builder clearFrom() {
		// The value goes back to 0 and the bit is dropped, so getFrom returns 0 and hasFrom
		// returns false; the other clear methods work the same way.
		from_ = 0L;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasTo() {
		return (bitField0_ & 2) == 2;
	}

	public long getTo() {
		return to_;
	}

	public Chat$RR$Builder setTo(long value) {
		to_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$RR$Builder clearTo() {
		to_ = 0L;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasMsgkey() {
		return (bitField0_ & 4) == 4;
	}

	public long getMsgkey() {
		return msgkey_;
	}

	public Chat$RR$Builder setMsgkey(long value) {
		msgkey_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$RR$Builder clearMsgkey() {
		msgkey_ = 0L;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasChatType() {
		return (bitField0_ & 8) == 8;
	}

	public int getChatType() {
		return chatType_;
	}

	public Chat$RR$Builder setChatType(int value) {
		chatType_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$RR$Builder clearChatType() {
		chatType_ = 0;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasExtFlag() {
		return (bitField0_ & 16) == 16;
	}

	public int getExtFlag() {
		return extFlag_;
	}

	public Chat$RR$Builder setExtFlag(int value) {
		extFlag_ = value;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Chat$RR$Builder clearExtFlag() {
		extFlag_ = 0;
		bitField0_ &= ~16;
		onChanged();
		return this;
	}
}
