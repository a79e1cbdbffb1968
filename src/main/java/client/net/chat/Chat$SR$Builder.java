/*
 * Gathers the seven SR values plus presence bits in bitField0_, and copies both into a Chat$SR in
 * buildPartial; build() adds the required-field check. In the schema, toid, msgkey, lastMsgKey,
 * localid and fromid are required, while errorCode and errorInfo are optional, so build() succeeds
 * once the first five are set. Setters and clears each flip one bit and call onChanged, and
 * mergeFrom routes another message's set fields through those setters.
 */
package client.net.chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$SR; build() refuses a message with a required field unset.
 */
public final class Chat$SR$Builder extends GeneratedMessage.Builder<Chat$SR$Builder> implements Chat$SROrBuilder {
	/**
	 * Bits follow field order: 1 toid, 2 msgkey, 4 lastMsgKey, 8 localid, 16 fromid, 32 errorCode,
	 * 64 errorInfo. All required fields set gives 31, and adding an error code makes it 63.
	 */
	private int bitField0_;
	/**
	 * The five id and key values are uint64 on the wire, held in a long; values above
	 * Long.MAX_VALUE read back as negative.
	 */
	private long toid_ = 0L;
	private long msgkey_ = 0L;
	private long lastMsgKey_ = 0L;
	private long localid_ = 0L;
	private long fromid_ = 0L;
	/**
	 * errorCode is a uint32 held in an int, so codes of 2^31 or more read back as negative.
	 */
	private int errorCode_ = 0;
	/**
	 * Starts as the empty ByteString, never null, so getErrorInfo returns a value even when
	 * hasErrorInfo is false.
	 */
	private ByteString errorInfo_ = ByteString.EMPTY;

	Chat$SR$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$SR$Builder(Object parent) {
	}

	static Chat$SR$Builder create() {
		return new Chat$SR$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_SR_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$SR.class, Chat$SR$Builder.class);
	}

	public Chat$SR getDefaultInstanceForType() {
		return Chat$SR.getDefaultInstance();
	}

	public Chat$SR build() {
		Chat$SR result = buildPartial();
		if (!result.isInitialized()) {
			// Throws when any of bits 1 to 16 is missing; bits 32 and 64 are optional and don't
			// matter here.
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$SR buildPartial() {
		Chat$SR result = new Chat$SR(this);
		result.toid_ = toid_;
		result.msgkey_ = msgkey_;
		result.lastMsgKey_ = lastMsgKey_;
		result.localid_ = localid_;
		result.fromid_ = fromid_;
		result.errorCode_ = errorCode_;
		// ByteString is immutable, so the message and this builder can share it and still change
		// independently.
		result.errorInfo_ = errorInfo_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$SR$Builder mergeFrom(Chat$SR other) {
		if (other == Chat$SR.getDefaultInstance()) {
			// Identity shortcut for the shared empty instance; a separate empty message still
			// copies nothing below.
			return this;
		}
		if (other.hasToid()) {
			setToid(other.getToid());
		}
		if (other.hasMsgkey()) {
			setMsgkey(other.getMsgkey());
		}
		if (other.hasLastMsgKey()) {
			setLastMsgKey(other.getLastMsgKey());
		}
		if (other.hasLocalid()) {
			setLocalid(other.getLocalid());
		}
		if (other.hasFromid()) {
			setFromid(other.getFromid());
		}
		if (other.hasErrorCode()) {
			setErrorCode(other.getErrorCode());
		}
		// errorInfo is copied only when other has it set, so an absent value never replaces this
		// builder's bytes with empty ones.
		if (other.hasErrorInfo()) {
			setErrorInfo(other.getErrorInfo());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasToid() {
		return (bitField0_ & 1) == 1;
	}

	public long getToid() {
		return toid_;
	}

	public Chat$SR$Builder setToid(long value) {
		toid_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearToid() {
		toid_ = 0L;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasMsgkey() {
		return (bitField0_ & 2) == 2;
	}

	public long getMsgkey() {
		return msgkey_;
	}

	public Chat$SR$Builder setMsgkey(long value) {
		msgkey_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearMsgkey() {
		msgkey_ = 0L;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasLastMsgKey() {
		return (bitField0_ & 4) == 4;
	}

	public long getLastMsgKey() {
		return lastMsgKey_;
	}

	public Chat$SR$Builder setLastMsgKey(long value) {
		lastMsgKey_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearLastMsgKey() {
		lastMsgKey_ = 0L;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasLocalid() {
		return (bitField0_ & 8) == 8;
	}

	public long getLocalid() {
		return localid_;
	}

	public Chat$SR$Builder setLocalid(long value) {
		localid_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearLocalid() {
		localid_ = 0L;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasFromid() {
		return (bitField0_ & 16) == 16;
	}

	public long getFromid() {
		return fromid_;
	}

	public Chat$SR$Builder setFromid(long value) {
		fromid_ = value;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearFromid() {
		fromid_ = 0L;
		bitField0_ &= ~16;
		onChanged();
		return this;
	}

	public boolean hasErrorCode() {
		return (bitField0_ & 32) == 32;
	}

	public int getErrorCode() {
		return errorCode_;
	}

	public Chat$SR$Builder setErrorCode(int value) {
		errorCode_ = value;
		bitField0_ |= 32;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearErrorCode() {
		errorCode_ = 0;
		bitField0_ &= ~32;
		onChanged();
		return this;
	}

	public boolean hasErrorInfo() {
		return (bitField0_ & 64) == 64;
	}

	public ByteString getErrorInfo() {
		return errorInfo_;
	}

	public Chat$SR$Builder setErrorInfo(ByteString value) {
		// Rejects null before any state changes, which keeps errorInfo_ non-null for getErrorInfo
		// and buildPartial.
		if (value == null) {
			throw new NullPointerException();
		}
		errorInfo_ = value;
		bitField0_ |= 64;
		onChanged();
		return this;
	}

	public Chat$SR$Builder clearErrorInfo() {
		// Clearing returns to the empty ByteString rather than null, which matches the field's
		// starting value.
		errorInfo_ = ByteString.EMPTY;
		bitField0_ &= ~64;
		onChanged();
		return this;
	}
}
