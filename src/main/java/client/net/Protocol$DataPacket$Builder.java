/*
 * Assembles a DataPacket from a DataHeader sub-message and a byte content field. The header lives
 * either as a finished message in header_ or, once getHeaderBuilder has been called, in an
 * editable headerBuilder_; getHeader and buildPartial read whichever is active. Bit 1 of
 * bitField0_ marks the header set and bit 2 the content. mergeFrom combines headers field by field
 * and replaces the content.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$DataPacket; build() refuses a message with a required field unset.
 */
public final class Protocol$DataPacket$Builder extends GeneratedMessage.Builder<Protocol$DataPacket$Builder> implements Protocol$DataPacketOrBuilder {
	private int bitField0_;
	private Protocol$DataPacket$DataHeader header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
	/**
	 * Non-null only after getHeaderBuilder; while present it overrides header_, and setHeader or
	 * clearHeader drop it.
	 */
	private Protocol$DataPacket$DataHeader$Builder headerBuilder_;
	private ByteString content_ = ByteString.EMPTY;

	Protocol$DataPacket$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$DataPacket$Builder(Object parent) {
	}

	static Protocol$DataPacket$Builder create() {
		return new Protocol$DataPacket$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_DataPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket.class, Protocol$DataPacket$Builder.class);
	}

	public Protocol$DataPacket getDefaultInstanceForType() {
		return Protocol$DataPacket.getDefaultInstance();
	}

	public Protocol$DataPacket build() {
		Protocol$DataPacket result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$DataPacket buildPartial() {
		Protocol$DataPacket result = new Protocol$DataPacket(this);
		// Goes through getHeader so edits made via getHeaderBuilder are captured as a freshly
		// built header message.
		result.header_ = getHeader();
		result.content_ = content_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Protocol$DataPacket$Builder mergeFrom(Protocol$DataPacket other) {
		if (other == Protocol$DataPacket.getDefaultInstance()) {
			return this;
		}
		if (other.hasHeader()) {
			// With a header on both sides the two merge field by field, the other's set fields
			// winning: ours with ptype 1 plus theirs with only sid set yields ptype 1 and their
			// sid. Otherwise their header is taken as is.
			setHeader(hasHeader() ? Protocol$DataPacket$DataHeader.newBuilder(getHeader()).mergeFrom(other.getHeader()).buildPartial() : other.getHeader());
		}
		if (other.hasContent()) {
			// Content is replaced, never appended to.
			setContent(other.getContent());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasHeader() {
		return (bitField0_ & 1) == 1;
	}

	public Protocol$DataPacket$DataHeader getHeader() {
		return headerBuilder_ == null ? header_ : headerBuilder_.buildPartial();
	}

	public Protocol$DataPacket$Builder setHeader(Protocol$DataPacket$DataHeader value) {
		if (value == null) {
			throw new NullPointerException();
		}
		header_ = value;
		headerBuilder_ = null;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$DataHeader$Builder getHeaderBuilder() {
		if (headerBuilder_ == null) {
			headerBuilder_ = Protocol$DataPacket$DataHeader.newBuilder(header_);
		}
		// The header bit is set as soon as the builder is handed out, so hasHeader becomes true
		// even if the caller changes nothing.
		bitField0_ |= 1;
		onChanged();
		return headerBuilder_;
	}

	public Protocol$DataPacket$Builder clearHeader() {
		// Clearing falls back to the shared default DataHeader and discards any live header
		// builder.
		header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
		headerBuilder_ = null;
		bitField0_ &= ~1;
		onChanged();
		return this;
	}

	public boolean hasContent() {
		return (bitField0_ & 2) == 2;
	}

	public ByteString getContent() {
		return content_;
	}

	public Protocol$DataPacket$Builder setContent(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		content_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Protocol$DataPacket$Builder clearContent() {
		content_ = ByteString.EMPTY;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}
}
