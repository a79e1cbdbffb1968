/*
 * Gathers the five SN values (from, to, chatType, maxid and count) and marks each one set with a
 * bit in bitField0_. buildPartial copies values and bits into a Chat$SN, and build() adds the
 * required-field check. The schema in Chat marks all five fields required. Setters and clears flip
 * one bit each and call onChanged, and mergeFrom copies another message's set fields through those
 * setters.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$SN; build() refuses a message with a required field unset.
 */
public final class Chat$SN$Builder extends GeneratedMessage.Builder<Chat$SN$Builder> implements Chat$SNOrBuilder {
	/**
	 * Bits follow SN's field order: 1 from, 2 to, 4 chatType, 8 maxid, 16 count. chatType is bit 4
	 * here but bit 8 in RR, so masks can't be shared between the builders. All fields set gives
	 * 31.
	 */
	private int bitField0_;
	/**
	 * from, to and maxid are uint64 in a long, so values above Long.MAX_VALUE read as negative.
	 */
	private long from_ = 0L;
	private long to_ = 0L;
	/**
	 * chatType and count are uint32 in an int; values from 2^31 up read as negative.
	 */
	private int chatType_ = 0;
	private long maxid_ = 0L;
	private int count_ = 0;

	Chat$SN$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$SN$Builder(Object parent) {
	}

	static Chat$SN$Builder create() {
		return new Chat$SN$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_SN_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$SN.class, Chat$SN$Builder.class);
	}

	public Chat$SN getDefaultInstanceForType() {
		return Chat$SN.getDefaultInstance();
	}

	public Chat$SN build() {
		Chat$SN result = buildPartial();
		if (!result.isInitialized()) {
			// Fails if any bit of the five is missing, for example at 27, where chatType's 4 is
			// absent.
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$SN buildPartial() {
		Chat$SN result = new Chat$SN(this);
		result.from_ = from_;
		result.to_ = to_;
		result.chatType_ = chatType_;
		result.maxid_ = maxid_;
		result.count_ = count_;
		// The result carries the same bits as this builder, and later setter calls leave it
		// untouched because only primitives were copied.
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$SN$Builder mergeFrom(Chat$SN other) {
		if (other == Chat$SN.getDefaultInstance()) {
			return this;
		}
		// Only fields present in other are applied; each overwrites this builder's value and sets
		// its bit.
		if (other.hasFrom()) {
			setFrom(other.getFrom());
		}
		if (other.hasTo()) {
			setTo(other.getTo());
		}
		if (other.hasChatType()) {
			setChatType(other.getChatType());
		}
		if (other.hasMaxid()) {
			setMaxid(other.getMaxid());
		}
		if (other.hasCount()) {
			setCount(other.getCount());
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

	public Chat$SN$Builder setFrom(long value) {
		from_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$SN$Builder clearFrom() {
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

	public Chat$SN$Builder setTo(long value) {
		to_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$SN$Builder clearTo() {
		to_ = 0L;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasChatType() {
		return (bitField0_ & 4) == 4;
	}

	public int getChatType() {
		return chatType_;
	}

	public Chat$SN$Builder setChatType(int value) {
		chatType_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$SN$Builder clearChatType() {
		chatType_ = 0;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasMaxid() {
		return (bitField0_ & 8) == 8;
	}

	public long getMaxid() {
		return maxid_;
	}

	public Chat$SN$Builder setMaxid(long value) {
		maxid_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$SN$Builder clearMaxid() {
		maxid_ = 0L;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasCount() {
		return (bitField0_ & 16) == 16;
	}

	public int getCount() {
		return count_;
	}

	public Chat$SN$Builder setCount(int value) {
		count_ = value;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Chat$SN$Builder clearCount() {
		// Returns count to 0 and drops bit 16, after which hasCount returns false and build()
		// reports count missing.
		count_ = 0;
		bitField0_ &= ~16;
		onChanged();
		return this;
	}
}
