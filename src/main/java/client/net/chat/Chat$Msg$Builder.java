/*
 * Mutable builder for Chat$Msg, which has twenty-two fields: identifiers and times as longs, two
 * enums, sizes and flags as ints, and text or link data as raw ByteString. Each field owns one bit
 * of bitField0_, in declaration order from 1 up to 2097152. Setters raise that bit, clears lower
 * it and restore the default, and getters return the value whether it is set or not. buildPartial
 * copies every field and the mask into a new Chat$Msg, and mergeFrom overwrites only the fields
 * the source marks as set.
 */
package client.net.chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Chat$Msg; build() refuses a message with a required field unset.
 */
public final class Chat$Msg$Builder extends GeneratedMessage.Builder<Chat$Msg$Builder> implements Chat$MsgOrBuilder {
	/**
	 * Bit n (value 1<<n) marks the nth declared field as set, counting from 0: 1 contentType, 2
	 * to, 4 from, 8 msgType, 16 time, and so on up to 2097152 = 1<<21 for voiceDuration; only 22
	 * bits are used, so an int suffices.
	 */
	private int bitField0_;
	/**
	 * The enum defaults C_TEXT and T_CHAT are what the getters return while the bit is clear, and
	 * what the clear methods restore.
	 */
	private Chat$ContentType contentType_ = Chat$ContentType.C_TEXT;
	private long to_ = 0L;
	private long from_ = 0L;
	private Chat$MsgType msgType_ = Chat$MsgType.T_CHAT;
	private long time_ = 0L;
	private long msgkey_ = 0L;
	private long lastMsgkey_ = 0L;
	/**
	 * ByteString fields start as the shared empty instance rather than null; setters reject null
	 * and clears restore EMPTY, so these getters never return null.
	 */
	private ByteString fname_ = ByteString.EMPTY;
	private long localid_ = 0L;
	private ByteString text_ = ByteString.EMPTY;
	private ByteString richText_ = ByteString.EMPTY;
	private ByteString pushInfo_ = ByteString.EMPTY;
	private ByteString senderHeadUrl_ = ByteString.EMPTY;
	private ByteString imgMainUrl_ = ByteString.EMPTY;
	private ByteString imgLargeUrl_ = ByteString.EMPTY;
	private int imgLargeWidth_ = 0;
	private int imgLargeHeight_ = 0;
	private int exchangeFlag_ = 0;
	private long exchangeMsgId_ = 0L;
	private ByteString exchangeMosaicImgUrl_ = ByteString.EMPTY;
	private ByteString voiceUrl_ = ByteString.EMPTY;
	private int voiceDuration_ = 0;

	Chat$Msg$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Chat$Msg$Builder(Object parent) {
	}

	static Chat$Msg$Builder create() {
		return new Chat$Msg$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_Msg_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$Msg.class, Chat$Msg$Builder.class);
	}

	public Chat$Msg getDefaultInstanceForType() {
		return Chat$Msg.getDefaultInstance();
	}

	public Chat$Msg build() {
		Chat$Msg result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Chat$Msg buildPartial() {
		// Fields are copied one by one; ByteString is immutable, so the message can share the
		// builder's instances without a later set here affecting it.
		Chat$Msg result = new Chat$Msg(this);
		result.contentType_ = contentType_;
		result.to_ = to_;
		result.from_ = from_;
		result.msgType_ = msgType_;
		result.time_ = time_;
		result.msgkey_ = msgkey_;
		result.lastMsgkey_ = lastMsgkey_;
		result.fname_ = fname_;
		result.localid_ = localid_;
		result.text_ = text_;
		result.richText_ = richText_;
		result.pushInfo_ = pushInfo_;
		result.senderHeadUrl_ = senderHeadUrl_;
		result.imgMainUrl_ = imgMainUrl_;
		result.imgLargeUrl_ = imgLargeUrl_;
		result.imgLargeWidth_ = imgLargeWidth_;
		result.imgLargeHeight_ = imgLargeHeight_;
		result.exchangeFlag_ = exchangeFlag_;
		result.exchangeMsgId_ = exchangeMsgId_;
		result.exchangeMosaicImgUrl_ = exchangeMosaicImgUrl_;
		result.voiceUrl_ = voiceUrl_;
		result.voiceDuration_ = voiceDuration_;
		// Copying the mask makes has* on the result match this builder, including fields
		// explicitly set to their default value.
		result.bitField0_ = bitField0_;
		// Base-class hook signalling that a message has been produced from this builder.
		onBuilt();
		return result;
	}

	public Chat$Msg$Builder mergeFrom(Chat$Msg other) {
		// The shared default instance has no field set, so returning early skips twenty-two
		// presence checks that would all come out false.
		if (other == Chat$Msg.getDefaultInstance()) {
			return this;
		}
		// Each field is copied only when set in other, and through its setter so the bit and
		// onChanged follow; for example, if other has text set and time unset, our text is
		// replaced and our time is kept.
		if (other.hasContentType()) {
			setContentType(other.getContentType());
		}
		if (other.hasTo()) {
			setTo(other.getTo());
		}
		if (other.hasFrom()) {
			setFrom(other.getFrom());
		}
		if (other.hasMsgType()) {
			setMsgType(other.getMsgType());
		}
		if (other.hasTime()) {
			setTime(other.getTime());
		}
		if (other.hasMsgkey()) {
			setMsgkey(other.getMsgkey());
		}
		if (other.hasLastMsgkey()) {
			setLastMsgkey(other.getLastMsgkey());
		}
		if (other.hasFname()) {
			setFname(other.getFname());
		}
		if (other.hasLocalid()) {
			setLocalid(other.getLocalid());
		}
		if (other.hasText()) {
			setText(other.getText());
		}
		if (other.hasRichText()) {
			setRichText(other.getRichText());
		}
		if (other.hasPushInfo()) {
			setPushInfo(other.getPushInfo());
		}
		if (other.hasSenderHeadUrl()) {
			setSenderHeadUrl(other.getSenderHeadUrl());
		}
		if (other.hasImgMainUrl()) {
			setImgMainUrl(other.getImgMainUrl());
		}
		if (other.hasImgLargeUrl()) {
			setImgLargeUrl(other.getImgLargeUrl());
		}
		if (other.hasImgLargeWidth()) {
			setImgLargeWidth(other.getImgLargeWidth());
		}
		if (other.hasImgLargeHeight()) {
			setImgLargeHeight(other.getImgLargeHeight());
		}
		if (other.hasExchangeFlag()) {
			setExchangeFlag(other.getExchangeFlag());
		}
		if (other.hasExchangeMsgId()) {
			setExchangeMsgId(other.getExchangeMsgId());
		}
		if (other.hasExchangeMosaicImgUrl()) {
			setExchangeMosaicImgUrl(other.getExchangeMosaicImgUrl());
		}
		if (other.hasVoiceUrl()) {
			setVoiceUrl(other.getVoiceUrl());
		}
		if (other.hasVoiceDuration()) {
			setVoiceDuration(other.getVoiceDuration());
		}
		// Unknown fields are merged as well, so data read from the wire that matches none of these
		// fields survives a merge.
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	/**
	 * Presence comes from the bit alone, not the value: after setContentType(C_TEXT) this returns
	 * true, although the value equals the default.
	 */
	public boolean hasContentType() {
		return (bitField0_ & 1) == 1;
	}

	public Chat$ContentType getContentType() {
		return contentType_;
	}

	public Chat$Msg$Builder setContentType(Chat$ContentType value) {
		// Enum and ByteString setters reject null with NullPointerException before touching state,
		// so a failed call leaves both the value and the bit unchanged.
		if (value == null) {
			throw new NullPointerException();
		}
		contentType_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearContentType() {
		// After this, getContentType() returns C_TEXT and hasContentType() is false, whatever was
		// set before.
		contentType_ = Chat$ContentType.C_TEXT;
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

	/**
	 * Primitive setters need no null check; any long, including 0 or a negative, is stored as
	 * given and marks the field present.
	 */
	public Chat$Msg$Builder setTo(long value) {
		to_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearTo() {
		to_ = 0L;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasFrom() {
		return (bitField0_ & 4) == 4;
	}

	public long getFrom() {
		return from_;
	}

	public Chat$Msg$Builder setFrom(long value) {
		from_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearFrom() {
		from_ = 0L;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasMsgType() {
		return (bitField0_ & 8) == 8;
	}

	public Chat$MsgType getMsgType() {
		return msgType_;
	}

	public Chat$Msg$Builder setMsgType(Chat$MsgType value) {
		if (value == null) {
			throw new NullPointerException();
		}
		msgType_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearMsgType() {
		// Resets to T_CHAT, the same value the field starts with, and drops bit 8.
		msgType_ = Chat$MsgType.T_CHAT;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasTime() {
		return (bitField0_ & 16) == 16;
	}

	public long getTime() {
		return time_;
	}

	public Chat$Msg$Builder setTime(long value) {
		time_ = value;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearTime() {
		time_ = 0L;
		bitField0_ &= ~16;
		onChanged();
		return this;
	}

	public boolean hasMsgkey() {
		return (bitField0_ & 32) == 32;
	}

	public long getMsgkey() {
		return msgkey_;
	}

	public Chat$Msg$Builder setMsgkey(long value) {
		msgkey_ = value;
		bitField0_ |= 32;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearMsgkey() {
		msgkey_ = 0L;
		bitField0_ &= ~32;
		onChanged();
		return this;
	}

	public boolean hasLastMsgkey() {
		return (bitField0_ & 64) == 64;
	}

	public long getLastMsgkey() {
		return lastMsgkey_;
	}

	/**
	 * lastMsgkey has its own bit 64, separate from msgkey's bit 32, so setting one never marks the
	 * other present.
	 */
	public Chat$Msg$Builder setLastMsgkey(long value) {
		lastMsgkey_ = value;
		bitField0_ |= 64;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearLastMsgkey() {
		lastMsgkey_ = 0L;
		bitField0_ &= ~64;
		onChanged();
		return this;
	}

	public boolean hasFname() {
		return (bitField0_ & 128) == 128;
	}

	public ByteString getFname() {
		return fname_;
	}

	/**
	 * The ByteString is stored as given, not copied; ByteString is immutable, so the caller cannot
	 * alter it after the call.
	 */
	public Chat$Msg$Builder setFname(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		fname_ = value;
		bitField0_ |= 128;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearFname() {
		// Clearing a ByteString field puts back ByteString.EMPTY, so getFname() returns an empty
		// value, not null, and hasFname() turns false.
		fname_ = ByteString.EMPTY;
		bitField0_ &= ~128;
		onChanged();
		return this;
	}

	public boolean hasLocalid() {
		return (bitField0_ & 256) == 256;
	}

	public long getLocalid() {
		return localid_;
	}

	public Chat$Msg$Builder setLocalid(long value) {
		// localid uses bit 256 = 1<<8, the ninth declared field.
		localid_ = value;
		bitField0_ |= 256;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearLocalid() {
		localid_ = 0L;
		bitField0_ &= ~256;
		onChanged();
		return this;
	}

	public boolean hasText() {
		return (bitField0_ & 512) == 512;
	}

	public ByteString getText() {
		return text_;
	}

	public Chat$Msg$Builder setText(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		text_ = value;
		bitField0_ |= 512;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearText() {
		text_ = ByteString.EMPTY;
		bitField0_ &= ~512;
		onChanged();
		return this;
	}

	public boolean hasRichText() {
		return (bitField0_ & 1024) == 1024;
	}

	public ByteString getRichText() {
		return richText_;
	}

	public Chat$Msg$Builder setRichText(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		richText_ = value;
		bitField0_ |= 1024;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearRichText() {
		richText_ = ByteString.EMPTY;
		bitField0_ &= ~1024;
		onChanged();
		return this;
	}

	public boolean hasPushInfo() {
		return (bitField0_ & 2048) == 2048;
	}

	public ByteString getPushInfo() {
		return pushInfo_;
	}

	public Chat$Msg$Builder setPushInfo(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		pushInfo_ = value;
		bitField0_ |= 2048;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearPushInfo() {
		pushInfo_ = ByteString.EMPTY;
		bitField0_ &= ~2048;
		onChanged();
		return this;
	}

	public boolean hasSenderHeadUrl() {
		return (bitField0_ & 4096) == 4096;
	}

	public ByteString getSenderHeadUrl() {
		return senderHeadUrl_;
	}

	public Chat$Msg$Builder setSenderHeadUrl(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		senderHeadUrl_ = value;
		bitField0_ |= 4096;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearSenderHeadUrl() {
		senderHeadUrl_ = ByteString.EMPTY;
		bitField0_ &= ~4096;
		onChanged();
		return this;
	}

	public boolean hasImgMainUrl() {
		return (bitField0_ & 8192) == 8192;
	}

	public ByteString getImgMainUrl() {
		return imgMainUrl_;
	}

	public Chat$Msg$Builder setImgMainUrl(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		imgMainUrl_ = value;
		bitField0_ |= 8192;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearImgMainUrl() {
		imgMainUrl_ = ByteString.EMPTY;
		bitField0_ &= ~8192;
		onChanged();
		return this;
	}

	public boolean hasImgLargeUrl() {
		return (bitField0_ & 16384) == 16384;
	}

	public ByteString getImgLargeUrl() {
		return imgLargeUrl_;
	}

	/**
	 * The large image URL, width and height each have their own bit; setting only the URL leaves
	 * hasImgLargeWidth() and hasImgLargeHeight() false.
	 */
	public Chat$Msg$Builder setImgLargeUrl(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		imgLargeUrl_ = value;
		bitField0_ |= 16384;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearImgLargeUrl() {
		imgLargeUrl_ = ByteString.EMPTY;
		bitField0_ &= ~16384;
		onChanged();
		return this;
	}

	public boolean hasImgLargeWidth() {
		return (bitField0_ & 32768) == 32768;
	}

	public int getImgLargeWidth() {
		return imgLargeWidth_;
	}

	/**
	 * Ints are stored unchecked, so zero or negative widths and heights are accepted and marked as
	 * set.
	 */
	public Chat$Msg$Builder setImgLargeWidth(int value) {
		imgLargeWidth_ = value;
		bitField0_ |= 32768;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearImgLargeWidth() {
		imgLargeWidth_ = 0;
		bitField0_ &= ~32768;
		onChanged();
		return this;
	}

	public boolean hasImgLargeHeight() {
		return (bitField0_ & 65536) == 65536;
	}

	public int getImgLargeHeight() {
		return imgLargeHeight_;
	}

	public Chat$Msg$Builder setImgLargeHeight(int value) {
		imgLargeHeight_ = value;
		bitField0_ |= 65536;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearImgLargeHeight() {
		imgLargeHeight_ = 0;
		bitField0_ &= ~65536;
		onChanged();
		return this;
	}

	public boolean hasExchangeFlag() {
		return (bitField0_ & 131072) == 131072;
	}

	public int getExchangeFlag() {
		return exchangeFlag_;
	}

	/**
	 * exchangeFlag is a plain int, not an enum; any value is stored and marks bit 131072 = 1<<17.
	 */
	public Chat$Msg$Builder setExchangeFlag(int value) {
		exchangeFlag_ = value;
		bitField0_ |= 131072;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearExchangeFlag() {
		exchangeFlag_ = 0;
		bitField0_ &= ~131072;
		onChanged();
		return this;
	}

	public boolean hasExchangeMsgId() {
		return (bitField0_ & 262144) == 262144;
	}

	public long getExchangeMsgId() {
		return exchangeMsgId_;
	}

	public Chat$Msg$Builder setExchangeMsgId(long value) {
		exchangeMsgId_ = value;
		bitField0_ |= 262144;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearExchangeMsgId() {
		exchangeMsgId_ = 0L;
		bitField0_ &= ~262144;
		onChanged();
		return this;
	}

	public boolean hasExchangeMosaicImgUrl() {
		return (bitField0_ & 524288) == 524288;
	}

	public ByteString getExchangeMosaicImgUrl() {
		return exchangeMosaicImgUrl_;
	}

	public Chat$Msg$Builder setExchangeMosaicImgUrl(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		exchangeMosaicImgUrl_ = value;
		// 524288 is 1<<19; this field and the two after it take bits 19, 20 and 21, the highest in
		// use.
		bitField0_ |= 524288;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearExchangeMosaicImgUrl() {
		exchangeMosaicImgUrl_ = ByteString.EMPTY;
		bitField0_ &= ~524288;
		onChanged();
		return this;
	}

	public boolean hasVoiceUrl() {
		return (bitField0_ & 1048576) == 1048576;
	}

	public ByteString getVoiceUrl() {
		return voiceUrl_;
	}

	public Chat$Msg$Builder setVoiceUrl(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		voiceUrl_ = value;
		bitField0_ |= 1048576;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearVoiceUrl() {
		voiceUrl_ = ByteString.EMPTY;
		bitField0_ &= ~1048576;
		onChanged();
		return this;
	}

	/**
	 * 2097152 = 1<<21 is the highest bit in use, so with every field set bitField0_ equals
	 * 4194303, which is bits 0 to 21 all on.
	 */
	public boolean hasVoiceDuration() {
		return (bitField0_ & 2097152) == 2097152;
	}

	public int getVoiceDuration() {
		return voiceDuration_;
	}

	/**
	 * Stored with no range check, like the other int fields; a negative duration is kept as given.
	 */
	public Chat$Msg$Builder setVoiceDuration(int value) {
		voiceDuration_ = value;
		bitField0_ |= 2097152;
		onChanged();
		return this;
	}

	public Chat$Msg$Builder clearVoiceDuration() {
		// As with every clear method here, onChanged() runs even if the field was already unset.
		voiceDuration_ = 0;
		bitField0_ &= ~2097152;
		onChanged();
		return this;
	}
}
