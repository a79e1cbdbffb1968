/*
 * Assembles a ChatMsg out of ten sub-message fields, from SR through UnReadMsgs, each kept either
 * as a finished message or as a live nested builder. Every field follows one pattern. Its getter
 * takes a buildPartial snapshot of the live builder when there is one, and its setter stores a
 * message and discards the builder. Its builder accessor creates the nested builder from the
 * stored message on first use, and its clear restores the type's default instance. One int mask
 * records which fields are set, and buildPartial copies the snapshots and the mask into the
 * message.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$ChatMsg; build() refuses a message with a required field unset.
 */
public final class Chat$ChatMsg$Builder extends GeneratedMessage.Builder<Chat$ChatMsg$Builder> implements Chat$ChatMsgOrBuilder {
	/**
	 * There is one bit per field in declaration order: sr 1, dr 2, rr 4, sn 8, msg 16, reqHistory
	 * 32, reqLatest 64, historyResult 128, latestResult 256, unreadMsg 512. Setting sr and msg
	 * gives 1|16 = 17.
	 */
	private int bitField0_;
	private Chat$SR sr_ = Chat$SR.getDefaultInstance();
	/**
	 * Each ...Builder_ field, when non-null, replaces its message field as the current value; the
	 * message field is then stale until a set or clear drops the builder.
	 */
	private Chat$SR$Builder srBuilder_;
	private Chat$DR dr_ = Chat$DR.getDefaultInstance();
	private Chat$DR$Builder drBuilder_;
	private Chat$RR rr_ = Chat$RR.getDefaultInstance();
	private Chat$RR$Builder rrBuilder_;
	private Chat$SN sn_ = Chat$SN.getDefaultInstance();
	private Chat$SN$Builder snBuilder_;
	/**
	 * This is a Chat$Msg, unlike the Chat$ChatMsg held as msg_ in Chat$BusinessPacket$Builder.
	 */
	private Chat$Msg msg_ = Chat$Msg.getDefaultInstance();
	private Chat$Msg$Builder msgBuilder_;
	private Chat$ReqHistory reqHistory_ = Chat$ReqHistory.getDefaultInstance();
	private Chat$ReqHistory$Builder reqHistoryBuilder_;
	private Chat$ReqLatest reqLatest_ = Chat$ReqLatest.getDefaultInstance();
	private Chat$ReqLatest$Builder reqLatestBuilder_;
	private Chat$HistroyResult historyResult_ = Chat$HistroyResult.getDefaultInstance();
	private Chat$HistroyResult$Builder historyResultBuilder_;
	private Chat$LatestResult latestResult_ = Chat$LatestResult.getDefaultInstance();
	private Chat$LatestResult$Builder latestResultBuilder_;
	private Chat$UnReadMsgs unreadMsg_ = Chat$UnReadMsgs.getDefaultInstance();
	private Chat$UnReadMsgs$Builder unreadMsgBuilder_;

	Chat$ChatMsg$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$ChatMsg$Builder(Object parent) {
	}

	/**
	 * A new builder starts with every field unset, mask 0, and each slot holding its default
	 * instance.
	 */
	static Chat$ChatMsg$Builder create() {
		return new Chat$ChatMsg$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_ChatMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$ChatMsg.class, Chat$ChatMsg$Builder.class);
	}

	public Chat$ChatMsg getDefaultInstanceForType() {
		return Chat$ChatMsg.getDefaultInstance();
	}

	/**
	 * Validation comes after the snapshot, so a failing build leaves this builder's field values
	 * as they were.
	 */
	public Chat$ChatMsg build() {
		Chat$ChatMsg result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	/**
	 * Makes ten getter calls, each building a snapshot when a nested builder is live. Unset fields
	 * copy the default instance, and the mask tells the message which fields were set.
	 */
	public Chat$ChatMsg buildPartial() {
		Chat$ChatMsg result = new Chat$ChatMsg(this);
		result.sr_ = getSr();
		result.dr_ = getDr();
		result.rr_ = getRr();
		result.sn_ = getSn();
		result.msg_ = getMsg();
		result.reqHistory_ = getReqHistory();
		result.reqLatest_ = getReqLatest();
		result.historyResult_ = getHistoryResult();
		result.latestResult_ = getLatestResult();
		result.unreadMsg_ = getUnreadMsg();
		// The mask is copied as is, so a field set to its default value still reports as present
		// in the message.
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$ChatMsg$Builder mergeFrom(Chat$ChatMsg other) {
		// Identity with the shared default instance means nothing is set, so all the per-field
		// checks are skipped.
		if (other == Chat$ChatMsg.getDefaultInstance()) {
			return this;
		}
		if (other.hasSr()) {
			// If both sides are set, other's SR is merged into a copy of ours, with other winning
			// on the fields it sets; if only ours is unset, other's instance is taken as is.
			// Because of buildPartial, an incomplete merge gets through, and required fields are
			// checked only when build() runs.
			setSr(hasSr() ? Chat$SR.newBuilder(getSr()).mergeFrom(other.getSr()).buildPartial() : other.getSr());
		}
		if (other.hasDr()) {
			setDr(hasDr() ? Chat$DR.newBuilder(getDr()).mergeFrom(other.getDr()).buildPartial() : other.getDr());
		}
		if (other.hasRr()) {
			setRr(hasRr() ? Chat$RR.newBuilder(getRr()).mergeFrom(other.getRr()).buildPartial() : other.getRr());
		}
		if (other.hasSn()) {
			setSn(hasSn() ? Chat$SN.newBuilder(getSn()).mergeFrom(other.getSn()).buildPartial() : other.getSn());
		}
		if (other.hasMsg()) {
			setMsg(hasMsg() ? Chat$Msg.newBuilder(getMsg()).mergeFrom(other.getMsg()).buildPartial() : other.getMsg());
		}
		if (other.hasReqHistory()) {
			// The nested merge goes through getReqHistory(), so a live reqHistory builder is
			// snapshotted first and then replaced by the merged message through setReqHistory.
			setReqHistory(hasReqHistory() ? Chat$ReqHistory.newBuilder(getReqHistory()).mergeFrom(other.getReqHistory()).buildPartial() : other.getReqHistory());
		}
		if (other.hasReqLatest()) {
			setReqLatest(hasReqLatest() ? Chat$ReqLatest.newBuilder(getReqLatest()).mergeFrom(other.getReqLatest()).buildPartial() : other.getReqLatest());
		}
		if (other.hasHistoryResult()) {
			setHistoryResult(hasHistoryResult() ? Chat$HistroyResult.newBuilder(getHistoryResult()).mergeFrom(other.getHistoryResult()).buildPartial() : other.getHistoryResult());
		}
		if (other.hasLatestResult()) {
			setLatestResult(hasLatestResult() ? Chat$LatestResult.newBuilder(getLatestResult()).mergeFrom(other.getLatestResult()).buildPartial() : other.getLatestResult());
		}
		if (other.hasUnreadMsg()) {
			setUnreadMsg(hasUnreadMsg() ? Chat$UnReadMsgs.newBuilder(getUnreadMsg()).mergeFrom(other.getUnreadMsg()).buildPartial() : other.getUnreadMsg());
		}
		// Fields that other was parsed with but this schema does not know are kept by merging its
		// unknown-field set.
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasSr() {
		return (bitField0_ & 1) == 1;
	}

	public Chat$SR getSr() {
		return srBuilder_ == null ? sr_ : srBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setSr(Chat$SR value) {
		// Null is rejected before any state changes, so a failed call leaves sr_, its builder and
		// the mask as they were.
		if (value == null) {
			throw new NullPointerException();
		}
		sr_ = value;
		// Dropping the live builder makes the new value authoritative; a builder handed out
		// earlier stays usable but no longer feeds this message.
		srBuilder_ = null;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	/**
	 * The first call wraps the stored sr_, and later calls return the same builder, so edits made
	 * through it show up in getSr() and buildPartial.
	 */
	public Chat$SR$Builder getSrBuilder() {
		if (srBuilder_ == null) {
			srBuilder_ = Chat$SR.newBuilder(sr_);
		}
		// The bit is raised even with no edit, so hasSr() becomes true just from asking for the
		// builder.
		bitField0_ |= 1;
		onChanged();
		return srBuilder_;
	}

	public Chat$ChatMsg$Builder clearSr() {
		// Restoring the default instance and nulling the builder together means getSr() returns
		// the default again.
		sr_ = Chat$SR.getDefaultInstance();
		srBuilder_ = null;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasDr() {
		return (bitField0_ & 2) == 2;
	}

	public Chat$DR getDr() {
		return drBuilder_ == null ? dr_ : drBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setDr(Chat$DR value) {
		if (value == null) {
			throw new NullPointerException();
		}
		dr_ = value;
		drBuilder_ = null;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$DR$Builder getDrBuilder() {
		if (drBuilder_ == null) {
			drBuilder_ = Chat$DR.newBuilder(dr_);
		}
		bitField0_ |= 2;
		onChanged();
		return drBuilder_;
	}

	public Chat$ChatMsg$Builder clearDr() {
		dr_ = Chat$DR.getDefaultInstance();
		drBuilder_ = null;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasRr() {
		return (bitField0_ & 4) == 4;
	}

	public Chat$RR getRr() {
		return rrBuilder_ == null ? rr_ : rrBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setRr(Chat$RR value) {
		if (value == null) {
			throw new NullPointerException();
		}
		rr_ = value;
		rrBuilder_ = null;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$RR$Builder getRrBuilder() {
		if (rrBuilder_ == null) {
			rrBuilder_ = Chat$RR.newBuilder(rr_);
		}
		bitField0_ |= 4;
		onChanged();
		return rrBuilder_;
	}

	public Chat$ChatMsg$Builder clearRr() {
		rr_ = Chat$RR.getDefaultInstance();
		rrBuilder_ = null;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasSn() {
		return (bitField0_ & 8) == 8;
	}

	public Chat$SN getSn() {
		return snBuilder_ == null ? sn_ : snBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setSn(Chat$SN value) {
		if (value == null) {
			throw new NullPointerException();
		}
		sn_ = value;
		snBuilder_ = null;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$SN$Builder getSnBuilder() {
		if (snBuilder_ == null) {
			snBuilder_ = Chat$SN.newBuilder(sn_);
		}
		bitField0_ |= 8;
		onChanged();
		return snBuilder_;
	}

	public Chat$ChatMsg$Builder clearSn() {
		sn_ = Chat$SN.getDefaultInstance();
		snBuilder_ = null;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasMsg() {
		return (bitField0_ & 16) == 16;
	}

	/**
	 * Returns the stored Chat$Msg unless getMsgBuilder() has created a live builder, in which case
	 * the current edits are built into a new message.
	 */
	public Chat$Msg getMsg() {
		return msgBuilder_ == null ? msg_ : msgBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setMsg(Chat$Msg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msg_ = value;
		msgBuilder_ = null;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder getMsgBuilder() {
		if (msgBuilder_ == null) {
			msgBuilder_ = Chat$Msg.newBuilder(msg_);
		}
		bitField0_ |= 16;
		onChanged();
		return msgBuilder_;
	}

	public Chat$ChatMsg$Builder clearMsg() {
		// After this, hasMsg() is false and getMsg() gives the default instance, even if a builder
		// from getMsgBuilder() is still held elsewhere.
		msg_ = Chat$Msg.getDefaultInstance();
		msgBuilder_ = null;
		bitField0_ &= ~16;
		onChanged();
		return this;
	}

	public boolean hasReqHistory() {
		return (bitField0_ & 32) == 32;
	}

	public Chat$ReqHistory getReqHistory() {
		return reqHistoryBuilder_ == null ? reqHistory_ : reqHistoryBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setReqHistory(Chat$ReqHistory value) {
		if (value == null) {
			throw new NullPointerException();
		}
		reqHistory_ = value;
		reqHistoryBuilder_ = null;
		bitField0_ |= 32;
		onChanged();
		return this;
	}

	public Chat$ReqHistory$Builder getReqHistoryBuilder() {
		if (reqHistoryBuilder_ == null) {
			reqHistoryBuilder_ = Chat$ReqHistory.newBuilder(reqHistory_);
		}
		bitField0_ |= 32;
		onChanged();
		return reqHistoryBuilder_;
	}

	public Chat$ChatMsg$Builder clearReqHistory() {
		reqHistory_ = Chat$ReqHistory.getDefaultInstance();
		reqHistoryBuilder_ = null;
		bitField0_ &= ~32;
		onChanged();
		return this;
	}

	public boolean hasReqLatest() {
		return (bitField0_ & 64) == 64;
	}

	public Chat$ReqLatest getReqLatest() {
		return reqLatestBuilder_ == null ? reqLatest_ : reqLatestBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setReqLatest(Chat$ReqLatest value) {
		if (value == null) {
			throw new NullPointerException();
		}
		reqLatest_ = value;
		reqLatestBuilder_ = null;
		bitField0_ |= 64;
		onChanged();
		return this;
	}

	public Chat$ReqLatest$Builder getReqLatestBuilder() {
		if (reqLatestBuilder_ == null) {
			reqLatestBuilder_ = Chat$ReqLatest.newBuilder(reqLatest_);
		}
		bitField0_ |= 64;
		onChanged();
		return reqLatestBuilder_;
	}

	public Chat$ChatMsg$Builder clearReqLatest() {
		reqLatest_ = Chat$ReqLatest.getDefaultInstance();
		reqLatestBuilder_ = null;
		bitField0_ &= ~64;
		onChanged();
		return this;
	}

	public boolean hasHistoryResult() {
		// For example, with unreadMsg and historyResult set the mask is 512|128 = 640, and 640 &
		// 128 = 128, so this reports true.
		return (bitField0_ & 128) == 128;
	}

	public Chat$HistroyResult getHistoryResult() {
		return historyResultBuilder_ == null ? historyResult_ : historyResultBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setHistoryResult(Chat$HistroyResult value) {
		if (value == null) {
			throw new NullPointerException();
		}
		historyResult_ = value;
		historyResultBuilder_ = null;
		bitField0_ |= 128;
		onChanged();
		return this;
	}

	public Chat$HistroyResult$Builder getHistoryResultBuilder() {
		if (historyResultBuilder_ == null) {
			historyResultBuilder_ = Chat$HistroyResult.newBuilder(historyResult_);
		}
		bitField0_ |= 128;
		onChanged();
		return historyResultBuilder_;
	}

	public Chat$ChatMsg$Builder clearHistoryResult() {
		historyResult_ = Chat$HistroyResult.getDefaultInstance();
		historyResultBuilder_ = null;
		bitField0_ &= ~128;
		onChanged();
		return this;
	}

	public boolean hasLatestResult() {
		return (bitField0_ & 256) == 256;
	}

	public Chat$LatestResult getLatestResult() {
		return latestResultBuilder_ == null ? latestResult_ : latestResultBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setLatestResult(Chat$LatestResult value) {
		if (value == null) {
			throw new NullPointerException();
		}
		latestResult_ = value;
		latestResultBuilder_ = null;
		bitField0_ |= 256;
		onChanged();
		return this;
	}

	public Chat$LatestResult$Builder getLatestResultBuilder() {
		if (latestResultBuilder_ == null) {
			latestResultBuilder_ = Chat$LatestResult.newBuilder(latestResult_);
		}
		bitField0_ |= 256;
		onChanged();
		return latestResultBuilder_;
	}

	public Chat$ChatMsg$Builder clearLatestResult() {
		latestResult_ = Chat$LatestResult.getDefaultInstance();
		latestResultBuilder_ = null;
		bitField0_ &= ~256;
		onChanged();
		return this;
	}

	public boolean hasUnreadMsg() {
		// This is the highest bit in use, 512 = 1 << 9, for the tenth and last field.
		return (bitField0_ & 512) == 512;
	}

	public Chat$UnReadMsgs getUnreadMsg() {
		return unreadMsgBuilder_ == null ? unreadMsg_ : unreadMsgBuilder_.buildPartial();
	}

	public Chat$ChatMsg$Builder setUnreadMsg(Chat$UnReadMsgs value) {
		if (value == null) {
			throw new NullPointerException();
		}
		unreadMsg_ = value;
		unreadMsgBuilder_ = null;
		bitField0_ |= 512;
		onChanged();
		return this;
	}

	public Chat$UnReadMsgs$Builder getUnreadMsgBuilder() {
		// This uses the same lazy creation as the other builder accessors: the nested builder
		// starts from the current unreadMsg_ value.
		if (unreadMsgBuilder_ == null) {
			unreadMsgBuilder_ = Chat$UnReadMsgs.newBuilder(unreadMsg_);
		}
		bitField0_ |= 512;
		onChanged();
		return unreadMsgBuilder_;
	}

	public Chat$ChatMsg$Builder clearUnreadMsg() {
		unreadMsg_ = Chat$UnReadMsgs.getDefaultInstance();
		unreadMsgBuilder_ = null;
		// Lowering bit 512 leaves bits 1 to 256 untouched, so the other fields keep their set
		// state.
		bitField0_ &= ~512;
		onChanged();
		return this;
	}
}
