/*
 * Accumulates the four ReqHistory values (id, toid, lmaxMsgid and count) and tracks which were set
 * in bitField0_. buildPartial copies them into a Chat$ReqHistory, and build() adds the
 * required-field check; the schema in Chat marks all four fields required. Setters and clears each
 * change one presence bit and report the change through onChanged, and mergeFrom reuses the
 * setters.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$ReqHistory; build() refuses a message with a required field unset.
 */
public final class Chat$ReqHistory$Builder extends GeneratedMessage.Builder<Chat$ReqHistory$Builder> implements Chat$ReqHistoryOrBuilder {
	/**
	 * Bits: 1 id, 2 toid, 4 lmaxMsgid, 8 count. A builder with every field set holds 15.
	 */
	private int bitField0_;
	private long id_ = 0L;
	private long toid_ = 0L;
	private long lmaxMsgid_ = 0L;
	/**
	 * count is a uint32 kept in an int, so values of 2^31 and above read back as negative.
	 */
	private int count_ = 0;

	Chat$ReqHistory$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$ReqHistory$Builder(Object parent) {
	}

	static Chat$ReqHistory$Builder create() {
		return new Chat$ReqHistory$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_ReqHistory_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$ReqHistory.class, Chat$ReqHistory$Builder.class);
	}

	public Chat$ReqHistory getDefaultInstanceForType() {
		return Chat$ReqHistory.getDefaultInstance();
	}

	/**
	 * Throws for a builder with, say, only id and toid set (bits 3), because lmaxMsgid and count
	 * are required.
	 */
	public Chat$ReqHistory build() {
		Chat$ReqHistory result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$ReqHistory buildPartial() {
		Chat$ReqHistory result = new Chat$ReqHistory(this);
		result.id_ = id_;
		result.toid_ = toid_;
		result.lmaxMsgid_ = lmaxMsgid_;
		result.count_ = count_;
		// Copying the bits lets the message report the same has values. The builder can keep
		// changing afterward without affecting this result.
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$ReqHistory$Builder mergeFrom(Chat$ReqHistory other) {
		if (other == Chat$ReqHistory.getDefaultInstance()) {
			return this;
		}
		// Fields unset in other leave this builder's values and bits alone; fields that are set
		// overwrite them.
		if (other.hasId()) {
			setId(other.getId());
		}
		if (other.hasToid()) {
			setToid(other.getToid());
		}
		if (other.hasLmaxMsgid()) {
			setLmaxMsgid(other.getLmaxMsgid());
		}
		if (other.hasCount()) {
			setCount(other.getCount());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasId() {
		return (bitField0_ & 1) == 1;
	}

	public long getId() {
		return id_;
	}

	public Chat$ReqHistory$Builder setId(long value) {
		id_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$ReqHistory$Builder clearId() {
		// Restores 0 and clears the bit, after which build() treats id as a missing required
		// field.
		id_ = 0L;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasToid() {
		return (bitField0_ & 2) == 2;
	}

	public long getToid() {
		return toid_;
	}

	public Chat$ReqHistory$Builder setToid(long value) {
		toid_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$ReqHistory$Builder clearToid() {
		toid_ = 0L;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasLmaxMsgid() {
		return (bitField0_ & 4) == 4;
	}

	public long getLmaxMsgid() {
		return lmaxMsgid_;
	}

	public Chat$ReqHistory$Builder setLmaxMsgid(long value) {
		lmaxMsgid_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$ReqHistory$Builder clearLmaxMsgid() {
		lmaxMsgid_ = 0L;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasCount() {
		return (bitField0_ & 8) == 8;
	}

	public int getCount() {
		return count_;
	}

	public Chat$ReqHistory$Builder setCount(int value) {
		count_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$ReqHistory$Builder clearCount() {
		count_ = 0;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}
}
