/*
 * Collects the five DataHeader fields, ptype, btype, sid, uid and dtype, each with a presence bit
 * in bitField0_ at values 1, 2, 4, 8 and 16. Setters store the value and set the bit; clear
 * methods restore the default 0 or empty string and drop the bit. buildPartial copies every field
 * and the bits into a new message, and mergeFrom overlays only the fields the other header has
 * set. DataPacket's builder uses this class to merge two headers.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$DataPacket$DataHeader; build() refuses a message with a required field unset.
 */
public final class Protocol$DataPacket$DataHeader$Builder extends GeneratedMessage.Builder<Protocol$DataPacket$DataHeader$Builder> implements Protocol$DataPacket$DataHeaderOrBuilder {
	/**
	 * Presence mask: value 1 ptype, 2 btype, 4 sid, 8 uid, 16 dtype; after only setSid and setUid
	 * it equals 4 + 8 = 12.
	 */
	private int bitField0_;
	private int ptype_ = 0;
	private int btype_ = 0;
	/**
	 * String or ByteString; getSid turns a ByteString into a String on first read and keeps it.
	 */
	private Object sid_ = "";
	private long uid_ = 0L;
	private int dtype_ = 0;

	Protocol$DataPacket$DataHeader$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$DataPacket$DataHeader$Builder(Object parent) {
	}

	static Protocol$DataPacket$DataHeader$Builder create() {
		return new Protocol$DataPacket$DataHeader$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$DataHeader.class, Protocol$DataPacket$DataHeader$Builder.class);
	}

	public Protocol$DataPacket$DataHeader getDefaultInstanceForType() {
		return Protocol$DataPacket$DataHeader.getDefaultInstance();
	}

	public Protocol$DataPacket$DataHeader build() {
		Protocol$DataPacket$DataHeader result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$DataPacket$DataHeader buildPartial() {
		Protocol$DataPacket$DataHeader result = new Protocol$DataPacket$DataHeader(this);
		// Values are copied even when their bit is clear; the copied bitField0_ is what marks
		// which of them were set.
		result.ptype_ = ptype_;
		result.btype_ = btype_;
		result.sid_ = sid_;
		result.uid_ = uid_;
		result.dtype_ = dtype_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Protocol$DataPacket$DataHeader$Builder mergeFrom(Protocol$DataPacket$DataHeader other) {
		// Merging the shared default instance returns at once, leaving bits and unknown fields
		// untouched.
		if (other == Protocol$DataPacket$DataHeader.getDefaultInstance()) {
			return this;
		}
		if (other.hasPtype()) {
			setPtype(other.getPtype());
		}
		if (other.hasBtype()) {
			setBtype(other.getBtype());
		}
		if (other.hasSid()) {
			// sid is copied in raw form rather than through setSid, which keeps a ByteString
			// undecoded and avoids getSid's conversion.
			bitField0_ |= 4;
			sid_ = other.sid_;
			onChanged();
		}
		if (other.hasUid()) {
			setUid(other.getUid());
		}
		if (other.hasDtype()) {
			setDtype(other.getDtype());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasPtype() {
		return (bitField0_ & 1) == 1;
	}

	public int getPtype() {
		return ptype_;
	}

	/**
	 * No range check: any int is accepted, and storing 0 still marks ptype as set, unlike
	 * clearPtype.
	 */
	public Protocol$DataPacket$DataHeader$Builder setPtype(int value) {
		ptype_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$DataHeader$Builder clearPtype() {
		ptype_ = 0;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasBtype() {
		return (bitField0_ & 2) == 2;
	}

	public int getBtype() {
		return btype_;
	}

	public Protocol$DataPacket$DataHeader$Builder setBtype(int value) {
		btype_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$DataHeader$Builder clearBtype() {
		btype_ = 0;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasSid() {
		return (bitField0_ & 4) == 4;
	}

	public String getSid() {
		Object ref = sid_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		sid_ = s;
		return s;
	}

	public Protocol$DataPacket$DataHeader$Builder setSid(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		sid_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$DataHeader$Builder clearSid() {
		sid_ = "";
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasUid() {
		return (bitField0_ & 8) == 8;
	}

	public long getUid() {
		return uid_;
	}

	/**
	 * Any long is stored as is; setUid(0) still sets bit 8, so hasUid tells an explicit zero from
	 * an unset field.
	 */
	public Protocol$DataPacket$DataHeader$Builder setUid(long value) {
		uid_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$DataHeader$Builder clearUid() {
		uid_ = 0L;
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasDtype() {
		return (bitField0_ & 16) == 16;
	}

	public int getDtype() {
		return dtype_;
	}

	public Protocol$DataPacket$DataHeader$Builder setDtype(int value) {
		dtype_ = value;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$DataHeader$Builder clearDtype() {
		dtype_ = 0;
		bitField0_ &= ~16;
		onChanged();
		return this;
	}
}
