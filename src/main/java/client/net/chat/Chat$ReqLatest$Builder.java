/*
 * Holds the four ReqLatest values (id, toid, lmaxMsgid and count) with one presence bit each in
 * bitField0_. buildPartial copies the values and the bits into a Chat$ReqLatest, and build() adds
 * the required-field check. The schema in Chat marks all four fields required, the same layout as
 * ReqHistory. Each setter or clear touches a single bit and calls onChanged, and mergeFrom goes
 * through the setters.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$ReqLatest; build() refuses a message with a required field unset.
 */
public final class Chat$ReqLatest$Builder extends GeneratedMessage.Builder<Chat$ReqLatest$Builder> implements Chat$ReqLatestOrBuilder {
	/**
	 * Bits: 1 id, 2 toid, 4 lmaxMsgid, 8 count. After setId and setCount it holds 9, so hasToid
	 * and hasLmaxMsgid both return false.
	 */
	private int bitField0_;
	/**
	 * id, toid and lmaxMsgid are uint64 values in a long; anything above Long.MAX_VALUE shows up
	 * as negative.
	 */
	private long id_ = 0L;
	private long toid_ = 0L;
	private long lmaxMsgid_ = 0L;
	private int count_ = 0;

	Chat$ReqLatest$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$ReqLatest$Builder(Object parent) {
	}

	static Chat$ReqLatest$Builder create() {
		return new Chat$ReqLatest$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_ReqLatest_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$ReqLatest.class, Chat$ReqLatest$Builder.class);
	}

	public Chat$ReqLatest getDefaultInstanceForType() {
		return Chat$ReqLatest.getDefaultInstance();
	}

	public Chat$ReqLatest build() {
		Chat$ReqLatest result = buildPartial();
		// With the bits at 9 this throws, because toid and lmaxMsgid are required but unset.
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$ReqLatest buildPartial() {
		Chat$ReqLatest result = new Chat$ReqLatest(this);
		result.id_ = id_;
		result.toid_ = toid_;
		result.lmaxMsgid_ = lmaxMsgid_;
		result.count_ = count_;
		// The message gets the same presence bits. Later builder changes can't reach it, because
		// only primitives were copied.
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$ReqLatest$Builder mergeFrom(Chat$ReqLatest other) {
		if (other == Chat$ReqLatest.getDefaultInstance()) {
			return this;
		}
		// Each field is copied only if other has it set, and the value replaces this builder's and
		// sets the bit.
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

	public Chat$ReqLatest$Builder setId(long value) {
		id_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$ReqLatest$Builder clearId() {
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

	public Chat$ReqLatest$Builder setToid(long value) {
		toid_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$ReqLatest$Builder clearToid() {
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

	public Chat$ReqLatest$Builder setLmaxMsgid(long value) {
		lmaxMsgid_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$ReqLatest$Builder clearLmaxMsgid() {
		// Back to 0 with bit 4 cleared, so hasLmaxMsgid returns false again.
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

	public Chat$ReqLatest$Builder setCount(int value) {
		count_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$ReqLatest$Builder clearCount() {
		count_ = 0;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}
}
