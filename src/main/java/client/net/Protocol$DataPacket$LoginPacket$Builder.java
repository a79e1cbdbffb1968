/*
 * Collects the ten fields of a LoginPacket, each tracked by one presence bit in bitField0_, from
 * value 1 for userid up to 512 for pusherid in declaration order. String fields are held as Object
 * so a parsed ByteString can wait for its first getter to be decoded as UTF-8. buildPartial copies
 * all fields and the mask into a new message, build also checks initialization, and mergeFrom
 * overlays only the fields the other message has set.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$DataPacket$LoginPacket; build() refuses a message with a required field unset.
 */
public final class Protocol$DataPacket$LoginPacket$Builder extends GeneratedMessage.Builder<Protocol$DataPacket$LoginPacket$Builder> implements Protocol$DataPacket$LoginPacketOrBuilder {
	/**
	 * Bit values: userid 1, sid 2, cFromid 4, appid 8, version 16, mechanism 32, token 64, info
	 * 128, v 256, pusherid 512; with userid, token and pusherid set it is 1 + 64 + 512 = 577.
	 */
	private int bitField0_;
	private long userid_ = 0L;
	private Object sid_ = "";
	private int cFromid_ = 0;
	private Object appid_ = "";
	private Object version_ = "";
	private Object mechanism_ = "";
	private Object token_ = "";
	/**
	 * info and v begin as the literal text "NULL", not the empty string, so getInfo and getV
	 * return it while unset.
	 */
	private Object info_ = "NULL";
	private Object v_ = "NULL";
	private int pusherid_ = 0;

	Protocol$DataPacket$LoginPacket$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$DataPacket$LoginPacket$Builder(Object parent) {
	}

	static Protocol$DataPacket$LoginPacket$Builder create() {
		return new Protocol$DataPacket$LoginPacket$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$LoginPacket.class, Protocol$DataPacket$LoginPacket$Builder.class);
	}

	public Protocol$DataPacket$LoginPacket getDefaultInstanceForType() {
		return Protocol$DataPacket$LoginPacket.getDefaultInstance();
	}

	public Protocol$DataPacket$LoginPacket build() {
		Protocol$DataPacket$LoginPacket result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$DataPacket$LoginPacket buildPartial() {
		// Every field is copied whether or not its bit is set; the copied mask is what marks which
		// ones were set, so an unset info still carries "NULL".
		Protocol$DataPacket$LoginPacket result = new Protocol$DataPacket$LoginPacket(this);
		result.userid_ = userid_;
		result.sid_ = sid_;
		result.cFromid_ = cFromid_;
		result.appid_ = appid_;
		result.version_ = version_;
		result.mechanism_ = mechanism_;
		result.token_ = token_;
		result.info_ = info_;
		result.v_ = v_;
		result.pusherid_ = pusherid_;
		result.bitField0_ = bitField0_;
		// onBuilt is the library's notice that a message was produced; the fields stay in place,
		// so the builder can be edited and built again.
		onBuilt();
		return result;
	}

	public Protocol$DataPacket$LoginPacket$Builder mergeFrom(Protocol$DataPacket$LoginPacket other) {
		// An identity test against the shared default instance lets a merge of it return at once
		// without touching bits or unknown fields.
		if (other == Protocol$DataPacket$LoginPacket.getDefaultInstance()) {
			return this;
		}
		if (other.hasUserid()) {
			// Numeric fields go through their setters, which set the bit and call onChanged;
			// string fields below are copied raw instead.
			setUserid(other.getUserid());
		}
		if (other.hasSid()) {
			// The raw copy keeps the other message's String or ByteString as is, so no UTF-8
			// decoding happens until getSid is called.
			bitField0_ |= 2;
			sid_ = other.sid_;
			onChanged();
		}
		if (other.hasCFromid()) {
			setCFromid(other.getCFromid());
		}
		if (other.hasAppid()) {
			bitField0_ |= 8;
			appid_ = other.appid_;
			onChanged();
		}
		if (other.hasVersion()) {
			bitField0_ |= 16;
			version_ = other.version_;
			onChanged();
		}
		if (other.hasMechanism()) {
			bitField0_ |= 32;
			mechanism_ = other.mechanism_;
			onChanged();
		}
		if (other.hasToken()) {
			bitField0_ |= 64;
			token_ = other.token_;
			onChanged();
		}
		if (other.hasInfo()) {
			bitField0_ |= 128;
			info_ = other.info_;
			onChanged();
		}
		if (other.hasV()) {
			bitField0_ |= 256;
			v_ = other.v_;
			onChanged();
		}
		if (other.hasPusherid()) {
			setPusherid(other.getPusherid());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasUserid() {
		return (bitField0_ & 1) == 1;
	}

	public long getUserid() {
		return userid_;
	}

	/**
	 * Stores any long without checks; setUserid(0) still sets bit 1, so hasUserid can tell an
	 * explicit zero from a cleared field.
	 */
	public Protocol$DataPacket$LoginPacket$Builder setUserid(long value) {
		userid_ = value;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearUserid() {
		userid_ = 0L;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasSid() {
		return (bitField0_ & 2) == 2;
	}

	/**
	 * Decodes a ByteString as UTF-8 on the first call and replaces the field with the resulting
	 * String, so later calls return that String without decoding.
	 */
	public String getSid() {
		Object ref = sid_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		sid_ = s;
		return s;
	}

	/**
	 * The null check throws before anything changes, leaving the value, the bit and the change
	 * notice untouched.
	 */
	public Protocol$DataPacket$LoginPacket$Builder setSid(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		sid_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	/**
	 * Resets to the empty string and drops bit 2; the value read afterwards equals the default,
	 * but hasSid reports false.
	 */
	public Protocol$DataPacket$LoginPacket$Builder clearSid() {
		sid_ = "";
		bitField0_ &= ~2;
		onChanged();
		return this;
	}

	public boolean hasCFromid() {
		return (bitField0_ & 4) == 4;
	}

	public int getCFromid() {
		return cFromid_;
	}

	/**
	 * cFromid uses bit 4; there is no range check, so zero or negative values are stored and
	 * marked set.
	 */
	public Protocol$DataPacket$LoginPacket$Builder setCFromid(int value) {
		cFromid_ = value;
		bitField0_ |= 4;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearCFromid() {
		cFromid_ = 0;
		bitField0_ &= ~4;
		onChanged();
		return this;
	}

	public boolean hasAppid() {
		return (bitField0_ & 8) == 8;
	}

	public String getAppid() {
		Object ref = appid_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		appid_ = s;
		return s;
	}

	/**
	 * appid, version, mechanism and token follow the same pattern as sid, with bits 8, 16, 32 and
	 * 64 and an empty-string default.
	 */
	public Protocol$DataPacket$LoginPacket$Builder setAppid(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		appid_ = value;
		bitField0_ |= 8;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearAppid() {
		appid_ = "";
		bitField0_ &= ~8;
		onChanged();
		return this;
	}

	public boolean hasVersion() {
		return (bitField0_ & 16) == 16;
	}

	public String getVersion() {
		Object ref = version_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		version_ = s;
		return s;
	}

	public Protocol$DataPacket$LoginPacket$Builder setVersion(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		version_ = value;
		bitField0_ |= 16;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearVersion() {
		version_ = "";
		bitField0_ &= ~16;
		onChanged();
		return this;
	}

	public boolean hasMechanism() {
		return (bitField0_ & 32) == 32;
	}

	public String getMechanism() {
		Object ref = mechanism_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		mechanism_ = s;
		return s;
	}

	public Protocol$DataPacket$LoginPacket$Builder setMechanism(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		mechanism_ = value;
		bitField0_ |= 32;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearMechanism() {
		mechanism_ = "";
		bitField0_ &= ~32;
		onChanged();
		return this;
	}

	public boolean hasToken() {
		return (bitField0_ & 64) == 64;
	}

	public String getToken() {
		Object ref = token_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		token_ = s;
		return s;
	}

	public Protocol$DataPacket$LoginPacket$Builder setToken(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		token_ = value;
		bitField0_ |= 64;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearToken() {
		token_ = "";
		bitField0_ &= ~64;
		onChanged();
		return this;
	}

	public boolean hasInfo() {
		return (bitField0_ & 128) == 128;
	}

	public String getInfo() {
		Object ref = info_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		info_ = s;
		return s;
	}

	public Protocol$DataPacket$LoginPacket$Builder setInfo(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		info_ = value;
		bitField0_ |= 128;
		onChanged();
		return this;
	}

	/**
	 * Clearing goes back to "NULL" rather than "" and drops bit 128, so hasInfo turns false.
	 */
	public Protocol$DataPacket$LoginPacket$Builder clearInfo() {
		info_ = "NULL";
		bitField0_ &= ~128;
		onChanged();
		return this;
	}

	public boolean hasV() {
		return (bitField0_ & 256) == 256;
	}

	public String getV() {
		Object ref = v_;
		if (ref instanceof String) {
			return (String) ref;
		}
		String s = ((ByteString) ref).toStringUtf8();
		v_ = s;
		return s;
	}

	public Protocol$DataPacket$LoginPacket$Builder setV(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		v_ = value;
		bitField0_ |= 256;
		onChanged();
		return this;
	}

	/**
	 * Like clearInfo, this restores "NULL" rather than the empty string, and it drops bit 256.
	 */
	public Protocol$DataPacket$LoginPacket$Builder clearV() {
		v_ = "NULL";
		bitField0_ &= ~256;
		onChanged();
		return this;
	}

	public boolean hasPusherid() {
		return (bitField0_ & 512) == 512;
	}

	public int getPusherid() {
		return pusherid_;
	}

	/**
	 * pusherid takes the highest bit, 512; any int is accepted, negative values included.
	 */
	public Protocol$DataPacket$LoginPacket$Builder setPusherid(int value) {
		pusherid_ = value;
		bitField0_ |= 512;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$LoginPacket$Builder clearPusherid() {
		pusherid_ = 0;
		bitField0_ &= ~512;
		onChanged();
		return this;
	}
}
