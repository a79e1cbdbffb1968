/*
 * Mutable builder for Chat$DR that holds four scalar fields plus a bit mask recording which of
 * them were explicitly set. Setters store the value and raise that field's bit, while clears
 * restore the zero default and drop the bit. buildPartial copies the values and the mask into a
 * new message. mergeFrom takes only the fields the source marks as set, so unset source fields
 * never overwrite values here.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$DR; build() refuses a message with a required field unset.
 */
public final class Chat$DR$Builder extends GeneratedMessage.Builder<Chat$DR$Builder> implements Chat$DROrBuilder {
	/**
	 * Presence bits are 1 from, 2 to, 4 msgkey and 8 chatType; for example, 5 means from and
	 * msgkey were set while to and chatType read as their defaults.
	 */
	private int bitField0_;
	private long from_ = 0L;
	private long to_ = 0L;
	private long msgkey_ = 0L;
	private int chatType_ = 0;

	Chat$DR$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$DR$Builder(Object parent) {
	}

	static Chat$DR$Builder create() {
		return new Chat$DR$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_DR_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$DR.class, Chat$DR$Builder.class);
	}

	public Chat$DR getDefaultInstanceForType() {
		return Chat$DR.getDefaultInstance();
	}

	public Chat$DR build() {
		// buildPartial runs first so the check inspects exactly the message that would be
		// returned; on failure the exception is built from that message, and this builder keeps
		// its values.
		Chat$DR result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$DR buildPartial() {
		Chat$DR result = new Chat$DR(this);
		result.from_ = from_;
		result.to_ = to_;
		result.msgkey_ = msgkey_;
		result.chatType_ = chatType_;
		// Copying the mask keeps has* on the message in step with the builder, so a field set to 0
		// still reports as present.
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$DR$Builder mergeFrom(Chat$DR other) {
		// An identity check against the shared default instance skips a message with nothing set,
		// since merging it would change nothing.
		if (other == Chat$DR.getDefaultInstance()) {
			return this;
		}
		// Only fields set in other overwrite ours: if this holds to=5 and other sets only from=9,
		// the result keeps to=5 and takes from=9.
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
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasFrom() {
		return (bitField0_ & 1) == 1;
	}

	public long getFrom() {
		return from_;
	}

	public Chat$DR$Builder setFrom(long value) {
		from_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$DR$Builder clearFrom() {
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

	public Chat$DR$Builder setTo(long value) {
		to_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$DR$Builder clearTo() {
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

	public Chat$DR$Builder setMsgkey(long value) {
		msgkey_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$DR$Builder clearMsgkey() {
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

	public Chat$DR$Builder setChatType(int value) {
		chatType_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$DR$Builder clearChatType() {
		chatType_ = 0;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}
}
