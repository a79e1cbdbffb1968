/*
 * Assembles a Packet from a PacketHeader sub-message and a content byte string, in the same way as
 * the DataPacket builder. The header sits either in header_ or, after getHeaderBuilder, in a live
 * headerBuilder_ that getHeader reads through its buildPartial. bitField0_ uses bit 1 for the
 * header and bit 2 for the content. mergeFrom merges the headers when both sides have one and
 * otherwise copies the other's header.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

/**
 * Builder of Protocol$Packet; build() refuses a message with a required field unset.
 */
public final class Protocol$Packet$Builder extends GeneratedMessage.Builder<Protocol$Packet$Builder> implements Protocol$PacketOrBuilder {
	private int bitField0_;
	private Protocol$Packet$PacketHeader header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
	/**
	 * Set only by getHeaderBuilder; setHeader and clearHeader reset it to null so header_ becomes
	 * the source again.
	 */
	private Protocol$Packet$PacketHeader$Builder headerBuilder_;
	private ByteString content_ = ByteString.EMPTY;

	Protocol$Packet$Builder() {
	}

	/**
	 * For the message's newBuilderForType(parent). GeneratedMessage.BuilderParent is protected and
	 * can't be named outside a message class, so the parent is not kept; nothing here builds
	 * through one (sub-message builders are read back with buildPartial).
	 */
	Protocol$Packet$Builder(Object parent) {
	}

	static Protocol$Packet$Builder create() {
		return new Protocol$Packet$Builder();
	}

	protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Protocol.internal_static_client_net_Packet_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$Packet.class, Protocol$Packet$Builder.class);
	}

	public Protocol$Packet getDefaultInstanceForType() {
		return Protocol$Packet.getDefaultInstance();
	}

	public Protocol$Packet build() {
		Protocol$Packet result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	public Protocol$Packet buildPartial() {
		Protocol$Packet result = new Protocol$Packet(this);
		// Reading through getHeader makes the message take a built snapshot of any live header
		// builder.
		result.header_ = getHeader();
		result.content_ = content_;
		result.bitField0_ = bitField0_;
		onBuilt();
		return result;
	}

	public Protocol$Packet$Builder mergeFrom(Protocol$Packet other) {
		if (other == Protocol$Packet.getDefaultInstance()) {
			return this;
		}
		if (other.hasHeader()) {
			// A header on both sides is merged field by field through a fresh PacketHeader builder
			// seeded with ours; with only theirs present, their header is used directly.
			setHeader(hasHeader() ? Protocol$Packet$PacketHeader.newBuilder(getHeader()).mergeFrom(other.getHeader()).buildPartial() : other.getHeader());
		}
		if (other.hasContent()) {
			// A set content replaces ours outright; the bytes are never concatenated.
			setContent(other.getContent());
		}
		mergeUnknownFields(other.getUnknownFields());
		return this;
	}

	public boolean hasHeader() {
		return (bitField0_ & 1) == 1;
	}

	public Protocol$Packet$PacketHeader getHeader() {
		return headerBuilder_ == null ? header_ : headerBuilder_.buildPartial();
	}

	public Protocol$Packet$Builder setHeader(Protocol$Packet$PacketHeader value) {
		if (value == null) {
			throw new NullPointerException();
		}
		header_ = value;
		headerBuilder_ = null;
		bitField0_ |= 1;
		onChanged();
		return this;
	}

	public Protocol$Packet$PacketHeader$Builder getHeaderBuilder() {
		if (headerBuilder_ == null) {
			headerBuilder_ = Protocol$Packet$PacketHeader.newBuilder(header_);
		}
		// Handing out the builder marks the header present at once, so hasHeader is true even if
		// nothing is edited.
		bitField0_ |= 1;
		onChanged();
		return headerBuilder_;
	}

	public Protocol$Packet$Builder clearHeader() {
		// Clearing returns to the shared default PacketHeader and discards any live builder.
		header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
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

	public Protocol$Packet$Builder setContent(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		content_ = value;
		bitField0_ |= 2;
		onChanged();
		return this;
	}

	public Protocol$Packet$Builder clearContent() {
		content_ = ByteString.EMPTY;
		bitField0_ &= ~2;
		onChanged();
		return this;
	}
}
