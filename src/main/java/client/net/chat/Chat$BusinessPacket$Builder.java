/*
 * Assembles a BusinessPacket from two sub-messages: the header and a ChatMsg body. Each is held
 * either as a finished message or, once its builder has been requested, as a live nested builder.
 * Getters turn a live builder into a fresh snapshot with buildPartial. Bit 1 marks the header as
 * set and bit 2 the body. Setters and clears drop the live builder and keep the bits in step, and
 * build checks required fields only after buildPartial has taken snapshots of both.
 */
package client.net.chat;

import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$BusinessPacket; build() refuses a message with a required field unset.
 */
public final class Chat$BusinessPacket$Builder extends GeneratedMessage.Builder<Chat$BusinessPacket$Builder> implements Chat$BusinessPacketOrBuilder {
	private int bitField0_;
	private Chat$BusinessPacket$BusinessHeader bheader_ = Chat$BusinessPacket$BusinessHeader.getDefaultInstance();
	/**
	 * When non-null, this is the current header and bheader_ is stale; set and clear both drop it.
	 */
	private Chat$BusinessPacket$BusinessHeader$Builder bheaderBuilder_;
	private Chat$ChatMsg msg_ = Chat$ChatMsg.getDefaultInstance();
	private Chat$ChatMsg$Builder msgBuilder_;

	Chat$BusinessPacket$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$BusinessPacket$Builder(Object parent) {
	}

	static Chat$BusinessPacket$Builder create() {
		return new Chat$BusinessPacket$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_BusinessPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$BusinessPacket.class, Chat$BusinessPacket$Builder.class);
	}

	public Chat$BusinessPacket getDefaultInstanceForType() {
		return Chat$BusinessPacket.getDefaultInstance();
	}

	public Chat$BusinessPacket build() {
		Chat$BusinessPacket result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	/**
	 * Each getter call builds a new snapshot, so later edits through getBheaderBuilder or
	 * getMsgBuilder leave this result untouched.
	 */
	public Chat$BusinessPacket buildPartial() {
		Chat$BusinessPacket result = new Chat$BusinessPacket(this);
		result.bheader_ = getBheader();
		result.msg_ = getMsg();
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Chat$BusinessPacket$Builder mergeFrom(Chat$BusinessPacket other) {
		if (other == Chat$BusinessPacket.getDefaultInstance()) {
			return this;
		}
		if (other.hasBheader()) {
			// If both sides hold a header, the two are merged field by field, with other winning
			// on the fields it sets; otherwise other's header is taken whole. Using buildPartial
			// keeps the merge from rejecting an incomplete header.
			setBheader(hasBheader() ? Chat$BusinessPacket$BusinessHeader.newBuilder(getBheader()).mergeFrom(other.getBheader()).buildPartial() : other.getBheader());
		}
		if (other.hasMsg()) {
			setMsg(hasMsg() ? Chat$ChatMsg.newBuilder(getMsg()).mergeFrom(other.getMsg()).buildPartial() : other.getMsg());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasBheader() {
		return (bitField0_ & 1) == 1;
	}

	public Chat$BusinessPacket$BusinessHeader getBheader() {
		return bheaderBuilder_ == null ? bheader_ : bheaderBuilder_.buildPartial();
	}

	public Chat$BusinessPacket$Builder setBheader(Chat$BusinessPacket$BusinessHeader value) {
		if (value == null) {
			throw new NullPointerException();
		}
		bheader_ = value;
		bheaderBuilder_ = null;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	/**
	 * This marks the header as set even if nothing is changed afterwards, so hasBheader() turns
	 * true just from asking for the builder.
	 */
	public Chat$BusinessPacket$BusinessHeader$Builder getBheaderBuilder() {
		if (bheaderBuilder_ == null) {
			bheaderBuilder_ = Chat$BusinessPacket$BusinessHeader.newBuilder(bheader_);
		}
		bitField0_ |= 1;
		onChanged();
		return bheaderBuilder_;
	}

	public Chat$BusinessPacket$Builder clearBheader() {
		bheader_ = Chat$BusinessPacket$BusinessHeader.getDefaultInstance();
		bheaderBuilder_ = null;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasMsg() {
		return (bitField0_ & 2) == 2;
	}

	public Chat$ChatMsg getMsg() {
		// Here msg_ is a Chat$ChatMsg, the whole chat body, not a Chat$Msg.
		return msgBuilder_ == null ? msg_ : msgBuilder_.buildPartial();
	}

	public Chat$BusinessPacket$Builder setMsg(Chat$ChatMsg value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msg_ = value;
		msgBuilder_ = null;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$ChatMsg$Builder getMsgBuilder() {
		if (msgBuilder_ == null) {
			msgBuilder_ = Chat$ChatMsg.newBuilder(msg_);
		}
		bitField0_ |= 2;
		onChanged();
		return msgBuilder_;
	}

	public Chat$BusinessPacket$Builder clearMsg() {
		msg_ = Chat$ChatMsg.getDefaultInstance();
		msgBuilder_ = null;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}
}
