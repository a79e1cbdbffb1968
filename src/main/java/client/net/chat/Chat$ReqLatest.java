/*
 * Holds one message with four required unsigned fields, tracks which of them are present with bits
 * in bitField0_, and converts the message to and from the protocol buffer wire format. Parsing
 * goes in through the static parse methods, which hand off to the shared PARSER, or through the
 * stream constructor, which sets values and bits one tag at a time. writeTo and getSerializedSize
 * emit only fields whose bit is set, and isInitialized reports whether all four bits are set. New
 * values are produced through Chat$ReqLatest$Builder, obtained with newBuilder or toBuilder.
 */
package client.net.chat;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class Chat$ReqLatest extends GeneratedMessage implements Chat$ReqLatestOrBuilder {
	/**
	 * Shared empty instance made with the no-parse constructor. The static block at the end zeros
	 * its fields. It has no presence bits set, so isInitialized on it returns false.
	 */
	private static final Chat$ReqLatest defaultInstance = new Chat$ReqLatest(true);
	private static final long serialVersionUID = 0L;
	public static final int ID_FIELD_NUMBER = 1;
	/**
	 * id_ and the other value fields hold 0 until set. A 0 value alone does not mean the field is
	 * absent, because presence is tracked only in bitField0_.
	 */
	long id_;
	public static final int TOID_FIELD_NUMBER = 2;
	long toid_;
	public static final int LMAX_MSGID_FIELD_NUMBER = 3;
	long lmaxMsgid_;
	public static final int COUNT_FIELD_NUMBER = 4;
	int count_;
	/**
	 * Presence bits are 1 for id_, 2 for toid_, 4 for lmaxMsgid_ and 8 for count_. For example, 5
	 * (binary 0101) means id_ and lmaxMsgid_ were set.
	 */
	int bitField0_;
	/**
	 * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized;
	/**
	 * Cache for getSerializedSize, where -1 means not yet computed. Nothing here resets it after
	 * the first computation.
	 */
	private int memoizedSerializedSize;
	private final UnknownFieldSet unknownFields;
	/**
	 * Assigned in the static block at the end of the class. Every parseFrom and parseDelimitedFrom
	 * method delegates to it and casts its untyped result.
	 */
	public static Parser PARSER;

	/**
	 * Used when a builder produces a message; the unknown fields are taken from that builder.
	 */
	Chat$ReqLatest(GeneratedMessage.Builder builder) {
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Only for the default instance: the flag is ignored, nothing is parsed and unknownFields is
	 * the empty set.
	 */
	private Chat$ReqLatest(boolean noInit) {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static Chat$ReqLatest getDefaultInstance() {
		return defaultInstance;
	}

	public final Chat$ReqLatest getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * Returns the same default instance, typed as MessageLite.
	 */
	public final MessageLite getDefaultInstanceForType_2() {
		return getDefaultInstanceForType();
	}

	public final UnknownFieldSet getUnknownFields() {
		return this.unknownFields;
	}

	// Reads tagged fields until end of input or an unknown field that cannot be kept.
	Chat$ReqLatest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.initFields();
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
		boolean done = false;

		try {
			while (!done) {
				// A tag is the field number shifted left three bits, OR the wire type. For
				// example, 8 is (1<<3)|0, field 1 as a varint, and 32 is field 4. A tag of 0 means
				// end of input.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				case 8:
					// If a field appears more than once, the later read overwrites the earlier
					// value.
					this.bitField0_ |= 1;
					this.id_ = input.readUInt64();
					break;
				case 16:
					this.bitField0_ |= 2;
					this.toid_ = input.readUInt64();
					break;
				case 24:
					this.bitField0_ |= 4;
					this.lmaxMsgid_ = input.readUInt64();
					break;
				case 32:
					this.bitField0_ |= 8;
					// count_ is read as an unsigned 32-bit varint but stored in a Java int, so
					// values of 2^31 or more read back as negative.
					this.count_ = input.readUInt32();
					break;
				default:
					// Every other tag ends up here, including a known field number sent with
					// another wire type. The field is kept in unknownFields, and a false return
					// ends the loop.
					if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly parsed message so the caller can see what was read before the
			// error.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Other I/O errors are rewrapped, so callers only ever receive
			// InvalidProtocolBufferException.
			throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
		} finally {
			// Runs on both success and failure, so the unfinished message attached above still has
			// its unknown fields.
			this.unknownFields = unknownFields.build();
			this.makeExtensionsImmutable();
		}

	}

	public static final Descriptors.Descriptor getDescriptor() {
		return Chat.internal_static_client_net_chat_ReqLatest_descriptor;
	}

	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		// Binds the reflection accessors to this class and its builder the first time this is
		// called.
		return Chat.internal_static_client_net_chat_ReqLatest_fieldAccessorTable
				.ensureFieldAccessorsInitialized(Chat$ReqLatest.class, Chat$ReqLatest$Builder.class);
	}

	public final Parser getParserForType() {
		return PARSER;
	}

	/**
	 * Each hasX method tests its own bit in bitField0_. Each getX method returns the stored value,
	 * which is 0 when the bit is clear.
	 */
	public final boolean hasId() {
		return (this.bitField0_ & 1) == 1;
	}

	public final long getId() {
		return this.id_;
	}

	public final boolean hasToid() {
		return (this.bitField0_ & 2) == 2;
	}

	public final long getToid() {
		return this.toid_;
	}

	public final boolean hasLmaxMsgid() {
		return (this.bitField0_ & 4) == 4;
	}

	public final long getLmaxMsgid() {
		return this.lmaxMsgid_;
	}

	public final boolean hasCount() {
		return (this.bitField0_ & 8) == 8;
	}

	public final int getCount() {
		return this.count_;
	}

	private void initFields() {
		this.id_ = 0L;
		this.toid_ = 0L;
		this.lmaxMsgid_ = 0L;
		this.count_ = 0;
	}

	public final boolean isInitialized() {
		// Checks the four bits in field order and caches the result. For example, bitField0_ = 7
		// fails at hasCount and caches 0.
		byte isInitialized = this.memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		} else if (!this.hasId()) {
			this.memoizedIsInitialized = 0;
			return false;
		} else if (!this.hasToid()) {
			this.memoizedIsInitialized = 0;
			return false;
		} else if (!this.hasLmaxMsgid()) {
			this.memoizedIsInitialized = 0;
			return false;
		} else if (!this.hasCount()) {
			this.memoizedIsInitialized = 0;
			return false;
		} else {
			this.memoizedIsInitialized = 1;
			return true;
		}
	}

	public final void writeTo(CodedOutputStream output) throws IOException {
		// The result is discarded; the call only fills memoizedSerializedSize before anything is
		// written.
		this.getSerializedSize();
		// Fields are written in field-number order and only when their bit is set. Unknown fields
		// are written last.
		if ((this.bitField0_ & 1) == 1) {
			output.writeUInt64(1, this.id_);
		}

		if ((this.bitField0_ & 2) == 2) {
			output.writeUInt64(2, this.toid_);
		}

		if ((this.bitField0_ & 4) == 4) {
			output.writeUInt64(3, this.lmaxMsgid_);
		}

		if ((this.bitField0_ & 8) == 8) {
			output.writeUInt32(4, this.count_);
		}

		this.getUnknownFields().writeTo(output);
	}

	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		} else {
			size = 0;
			if ((this.bitField0_ & 1) == 1) {
				// Each term is the tag bytes plus the varint bytes. For example, id_ = 300 costs 1
				// byte for tag 8 plus 2 bytes for the varint, 3 bytes in all.
				size += CodedOutputStream.computeUInt64Size(1, this.id_);
			}

			if ((this.bitField0_ & 2) == 2) {
				size += CodedOutputStream.computeUInt64Size(2, this.toid_);
			}

			if ((this.bitField0_ & 4) == 4) {
				size += CodedOutputStream.computeUInt64Size(3, this.lmaxMsgid_);
			}

			if ((this.bitField0_ & 8) == 8) {
				size += CodedOutputStream.computeUInt32Size(4, this.count_);
			}

			size += this.getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}
	}

	protected final Object writeReplace() throws java.io.ObjectStreamException {
		// Java serialization is handed to the replacement object from GeneratedMessage.
		return super.writeReplace();
	}

	public static Chat$ReqLatest parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(data);
	}

	public static Chat$ReqLatest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(data, extensionRegistry);
	}

	public static Chat$ReqLatest parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(data);
	}

	public static Chat$ReqLatest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(data, extensionRegistry);
	}

	public static Chat$ReqLatest parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(input);
	}

	public static Chat$ReqLatest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(input, extensionRegistry);
	}

	public static Chat$ReqLatest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseDelimitedFrom(input);
	}

	public static Chat$ReqLatest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static Chat$ReqLatest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(input);
	}

	public static Chat$ReqLatest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$ReqLatest) PARSER.parseFrom(input, extensionRegistry);
	}

	public static Chat$ReqLatest$Builder newBuilder() {
		return Chat$ReqLatest$Builder.create();
	}

	public final Chat$ReqLatest$Builder newBuilderForType() {
		return newBuilder();
	}

	public static Chat$ReqLatest$Builder newBuilder(Chat$ReqLatest prototype) {
		// Starts from an empty builder and merges the prototype into it.
		return newBuilder().mergeFrom(prototype);
	}

	public final Chat$ReqLatest$Builder toBuilder() {
		return newBuilder(this);
	}

	/**
	 * Same builder as toBuilder, typed as MessageLite.Builder.
	 */
	public final MessageLite.Builder toBuilder_2() {
		return this.toBuilder();
	}

	protected final Chat$ReqLatest$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
		// Creates a builder linked to a parent builder, used for editing this message while it is
		// nested in another.
		Chat$ReqLatest$Builder builder = new Chat$ReqLatest$Builder(parent);
		return builder;
	}

	/**
	 * Returns the same builder as newBuilderForType, typed as MessageLite.Builder.
	 */
	public final MessageLite.Builder newBuilderForType_2() {
		return this.newBuilderForType();
	}

	static {
		// Zeros the default instance, which the field initializer above created. PARSER is set
		// only after that.
		defaultInstance.initFields();
		PARSER = new Chat$ReqLatest$1();
	}
}
