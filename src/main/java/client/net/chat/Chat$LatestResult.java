/*
 * Immutable protobuf message holding a required unsigned 64-bit id, a required unsigned 32-bit
 * count and a repeated list of Chat$Msg entries. Instances come either from a builder or from the
 * stream constructor that PARSER drives, and every static parseFrom and parseDelimitedFrom method
 * delegates to PARSER. Whether id and count are set is tracked in bitField0_, which isInitialized,
 * writeTo and getSerializedSize check, so only set scalar fields are validated as present and
 * written. Validation and size results are cached after the first call, which relies on the
 * message not changing afterwards.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code client.net.chat.LatestResult}
 */
public final class Chat$LatestResult extends GeneratedMessage implements Chat$LatestResultOrBuilder {
	// Use Chat$LatestResult.newBuilder() to construct.
	Chat$LatestResult(GeneratedMessage.Builder builder) {
		super(builder);
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Builds the shared default instance; its fields are filled by initFields in the static block
	 * below, and its unknown fields start empty.
	 */
	private Chat$LatestResult(boolean noInit) {
		unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static Parser PARSER = new Chat$LatestResult$1();

	private static final Chat$LatestResult defaultInstance = new Chat$LatestResult(true);
	static {
		// initFields must run here because this constructor leaves id_, count_ and msg_
		// unassigned, and msg_ would otherwise stay null.
		defaultInstance.initFields();
	}

	public static Chat$LatestResult getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public final Chat$LatestResult getDefaultInstanceForType() {
		return defaultInstance;
	}

	public final MessageLite getDefaultInstanceForType_2() {
		return defaultInstance;
	}

	private final UnknownFieldSet unknownFields;

	@Override
	public final UnknownFieldSet getUnknownFields() {
		return unknownFields;
	}

	/**
	 * Reads tag and value pairs until tag 0 marks the end of input or parseUnknownField returns
	 * false, setting a presence bit as each scalar field arrives.
	 */
	Chat$LatestResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		initFields();
		// Local bit 0x4 records that msg_ has been replaced by a fresh mutable list, so the list
		// is created at most once and made unmodifiable at the end.
		int mutable_bitField0_ = 0;
		UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
		try {
			boolean done = false;
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				default: {
					if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
						done = true;
					}
					break;
				}
				// A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 16 is field
				// 2 as a varint, and 26 = (3 << 3) | 2 is field 3 as a length-delimited message.
				case 8: {
					bitField0_ |= 0x00000001;
					id_ = input.readUInt64();
					break;
				}
				case 16: {
					bitField0_ |= 0x00000002;
					count_ = input.readUInt32();
					break;
				}
				case 26: {
					// initFields left msg_ as the immutable empty list, so the first entry must
					// swap in an ArrayList before anything is added.
					if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
						msg_ = new ArrayList<>();
						mutable_bitField0_ |= 0x00000004;
					}
					msg_.add(input.readMessage(Chat$Msg.PARSER, extensionRegistry));
					break;
				}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaching this message lets callers see the fields that were read before the
			// failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Plain I/O errors are rewrapped so that every parse failure surfaces as
			// InvalidProtocolBufferException.
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure alike, so even a partly parsed message ends with a
			// read-only list and built unknown fields.
			if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
				msg_ = Collections.unmodifiableList(msg_);
			}
			this.unknownFields = unknownFields.build();
			makeExtensionsImmutable();
		}
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return Chat.internal_static_client_net_chat_LatestResult_descriptor;
	}

	@Override
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
		return Chat.internal_static_client_net_chat_LatestResult_fieldAccessorTable
				.ensureFieldAccessorsInitialized(Chat$LatestResult.class, Chat$LatestResult$Builder.class);
	}

	@Override
	public final Parser getParserForType() {
		return PARSER;
	}

	/**
	 * Bit 0x1 marks id as set and 0x2 marks count; a zero value with its bit set is still written,
	 * e.g. id 0 encodes as tag byte 08 followed by 00.
	 */
	int bitField0_;
	// field 1: id (required)
	public static final int ID_FIELD_NUMBER = 1;
	long id_;

	public final boolean hasId() {
		return ((bitField0_ & 0x00000001) == 0x00000001);
	}

	public final long getId() {
		return id_;
	}

	// field 2: count (required)
	public static final int COUNT_FIELD_NUMBER = 2;
	int count_;

	public final boolean hasCount() {
		return ((bitField0_ & 0x00000002) == 0x00000002);
	}

	public final int getCount() {
		return count_;
	}

	// field 3: repeated msg
	public static final int MSG_FIELD_NUMBER = 3;
	List msg_;

	/**
	 * Returns the stored list itself: after stream parsing it is the unmodifiable wrapper, or the
	 * empty list from initFields if no field 3 arrived.
	 */
	public final List getMsgList() {
		return msg_;
	}

	public final List getMsgOrBuilderList() {
		return msg_;
	}

	public final int getMsgCount() {
		return msg_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getMsgCount() - 1.
	 */
	public final Chat$Msg getMsg(int index) {
		return (Chat$Msg) msg_.get(index);
	}

	public final Chat$MsgOrBuilder getMsgOrBuilder(int index) {
		return (Chat$MsgOrBuilder) msg_.get(index);
	}

	private void initFields() {
		id_ = 0L;
		count_ = 0;
		msg_ = Collections.emptyList();
	}

	/**
	 * -1 means not yet computed, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized = -1;

	@Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1)
			return isInitialized == 1;

		if (!hasId()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasCount()) {
			memoizedIsInitialized = 0;
			return false;
		}
		// Each nested message must also have its own required fields, so a single failing entry
		// makes this whole message uninitialized.
		for (int i = 0; i < getMsgCount(); i++) {
			if (!getMsg(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// Called only for its side effect of filling memoizedSerializedSize before any bytes are
		// written.
		getSerializedSize();
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			output.writeUInt64(1, id_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			output.writeUInt32(2, count_);
		}
		// Entries are written in list order, each under field 3 with a length prefix.
		for (int i = 0; i < msg_.size(); i++) {
			output.writeMessage(3, (MessageLite) msg_.get(i));
		}
		getUnknownFields().writeTo(output);
	}

	/**
	 * Cached total, which stays valid only because the message does not change once it is built.
	 */
	private int memoizedSerializedSize = -1;

	@Override
	public final int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (((bitField0_ & 0x00000001) == 0x00000001)) {
			// The size counts the tag byte plus the varint; e.g. id 300 needs a two-byte varint,
			// so 1 + 2 = 3 bytes.
			size += CodedOutputStream.computeUInt64Size(1, id_);
		}
		if (((bitField0_ & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream.computeUInt32Size(2, count_);
		}
		for (int i = 0; i < msg_.size(); i++) {
			size += CodedOutputStream.computeMessageSize(3, (MessageLite) msg_.get(i));
		}
		// Unknown fields kept from parsing are counted here and written again by writeTo, so they
		// survive a parse and write round trip.
		size += getUnknownFields().getSerializedSize();
		memoizedSerializedSize = size;
		return size;
	}

	private static final long serialVersionUID = 0L;

	@Override
	protected final Object writeReplace() throws java.io.ObjectStreamException {
		return super.writeReplace();
	}

	public static Chat$LatestResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(data);
	}

	public static Chat$LatestResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(data, extensionRegistry);
	}

	public static Chat$LatestResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(data);
	}

	public static Chat$LatestResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(data, extensionRegistry);
	}

	public static Chat$LatestResult parseFrom(InputStream input) throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(input);
	}

	public static Chat$LatestResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(input, extensionRegistry);
	}

	public static Chat$LatestResult parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseDelimitedFrom(input);
	}

	public static Chat$LatestResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseDelimitedFrom(input, extensionRegistry);
	}

	public static Chat$LatestResult parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(input);
	}

	public static Chat$LatestResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Chat$LatestResult) PARSER.parseFrom(input, extensionRegistry);
	}

	public static Chat$LatestResult$Builder newBuilder() {
		return Chat$LatestResult$Builder.create();
	}

	@Override
	public final Chat$LatestResult$Builder newBuilderForType() {
		return newBuilder();
	}

	public final MessageLite.Builder newBuilderForType_2() {
		return newBuilder();
	}

	/**
	 * toBuilder also goes through here, so both start from a new builder into which the given
	 * message is merged.
	 */
	public static Chat$LatestResult$Builder newBuilder(Chat$LatestResult prototype) {
		return newBuilder().mergeFrom(prototype);
	}

	@Override
	public final Chat$LatestResult$Builder toBuilder() {
		return newBuilder(this);
	}

	public final MessageLite.Builder toBuilder_2() {
		return newBuilder(this);
	}

	/**
	 * Creates a builder linked to parent, for editing this message as part of an enclosing
	 * builder.
	 */
	@Override
	protected final Chat$LatestResult$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
		return new Chat$LatestResult$Builder(parent);
	}
}
