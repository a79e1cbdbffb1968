/*
 * Holds one message with five required unsigned fields: from, to, chatType, maxid and count. It
 * tracks which are present with bits in bitField0_ and converts the message to and from the
 * protocol buffer wire format. Parsing goes in through the static parse methods, which delegate to
 * PARSER, or through the stream constructor, which reads tags until input ends. writeTo and
 * getSerializedSize emit only set fields, in field-number order, followed by any kept unknown
 * fields. isInitialized requires all five bits to be set.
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

public final class Chat$SN extends
	    GeneratedMessage
	    implements Chat$SNOrBuilder {
	  // Use newBuilder() to construct.
	  Chat$SN(GeneratedMessage.Builder builder) {
	    super(builder);
	    this.unknownFields = builder.getUnknownFields();
	  }
	  /**
	   * Only for the default instance: the flag is ignored and unknownFields is the empty set.
	   */
	  private Chat$SN(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

	  /**
	   * Assigned in the static block at the end of the class. That block runs after PARSER, which
	   * comes earlier in the text and is initialized first.
	   */
	  private static final Chat$SN defaultInstance;
	  public static Chat$SN getDefaultInstance() {
	    return defaultInstance;
	  }

	  public final Chat$SN getDefaultInstanceForType() {
	    return defaultInstance;
	  }

	  /**
	   * Returns the same default instance, typed as MessageLite.
	   */
	  public final MessageLite getDefaultInstanceForType_2() {
		    return getDefaultInstanceForType();
		  }

	  private final UnknownFieldSet unknownFields;
	  @Override
	  public final UnknownFieldSet getUnknownFields() {
	    return this.unknownFields;
	  }
	  // Reads tagged fields until end of input or an unknown field that cannot be kept.
	  Chat$SN(
	      CodedInputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    // Zeros the values before reading, so fields that never appear read back as 0.
	    // memoizedIsInitialized and memoizedSerializedSize get -1 from their field initializers.
	    initFields();
	    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
	    try {
	      boolean done = false;
	      while (!done) {
	        // A tag is (field number << 3) | wire type. So 8, 16, 24, 32 and 40 are fields 1 to 5
	        // sent as varints, and 0 means end of input.
	        int tag = input.readTag();
	        switch (tag) {
	          case 0:
	            done = true;
	            break;
	          // The default label comes first, but Java matches exact case labels regardless of
	          // position, so its place changes nothing. It keeps unrecognized tags in
	          // unknownFields, and a false return stops parsing.
	          default: {
	            if (!parseUnknownField(input, unknownFields,
	                                   extensionRegistry, tag)) {
	              done = true;
	            }
	            break;
	          }
	          case 8: {
	            bitField0_ |= 0x00000001;
	            from_ = input.readUInt64();
	            break;
	          }
	          case 16: {
	            bitField0_ |= 0x00000002;
	            to_ = input.readUInt64();
	            break;
	          }
	          case 24: {
	            bitField0_ |= 0x00000004;
	            // chatType_ and count_ are unsigned 32-bit values on the wire but stored in a Java
	            // int, so values of 2^31 or more read back as negative.
	            chatType_ = input.readUInt32();
	            break;
	          }
	          case 32: {
	            bitField0_ |= 0x00000008;
	            maxid_ = input.readUInt64();
	            break;
	          }
	          case 40: {
	            bitField0_ |= 0x00000010;
	            count_ = input.readUInt32();
	            break;
	          }
	        }
	      }
	    } catch (InvalidProtocolBufferException e) {
	      // Attaches the partly parsed message to the exception before rethrowing.
	      throw e.setUnfinishedMessage(this);
	    } catch (IOException e) {
	      throw new InvalidProtocolBufferException(
	          e.getMessage()).setUnfinishedMessage(this);
	    } finally {
	      // Runs whether parsing succeeded or threw, so the attached unfinished message also
	      // carries its unknown fields.
	      this.unknownFields = unknownFields.build();
	      makeExtensionsImmutable();
	    }
	  }
	  public static final Descriptors.Descriptor
	      getDescriptor() {
	    return Chat.internal_static_client_net_chat_SN_descriptor;
	  }

	  @Override
	  protected final GeneratedMessage.FieldAccessorTable
	      internalGetFieldAccessorTable() {
	    return Chat.internal_static_client_net_chat_SN_fieldAccessorTable
	        .ensureFieldAccessorsInitialized(
	            Chat$SN.class, Chat$SN$Builder.class);
	  }

	  /**
	   * Shared by every parseFrom and parseDelimitedFrom method below; each one casts its untyped
	   * result to Chat$SN.
	   */
	  public static Parser PARSER = new Chat$SN$1();

	  @Override
	  public final Parser getParserForType() {
	    return PARSER;
	  }

	  /**
	   * Presence bits are 0x01 for from_, 0x02 for to_, 0x04 for chatType_, 0x08 for maxid_ and
	   * 0x10 for count_. For example, 0x1B (binary 11011) means every field except chatType_ is
	   * set.
	   */
	  int bitField0_;
	  public static final int FROM_FIELD_NUMBER = 1;
	  long from_;
	  /**
	   * Each hasX method checks one bit. Each getX method returns the value, which is 0 when the
	   * bit is clear.
	   */
	  public final boolean hasFrom() {
	    return ((bitField0_ & 0x00000001) == 0x00000001);
	  }
	  public final long getFrom() {
	    return from_;
	  }

	  public static final int TO_FIELD_NUMBER = 2;
	  long to_;
	  public final boolean hasTo() {
	    return ((bitField0_ & 0x00000002) == 0x00000002);
	  }
	  public final long getTo() {
	    return to_;
	  }

	  public static final int CHAT_TYPE_FIELD_NUMBER = 3;
	  int chatType_;
	  public final boolean hasChatType() {
	    return ((bitField0_ & 0x00000004) == 0x00000004);
	  }
	  public final int getChatType() {
	    return chatType_;
	  }

	  public static final int MAXID_FIELD_NUMBER = 4;
	  long maxid_;
	  public final boolean hasMaxid() {
	    return ((bitField0_ & 0x00000008) == 0x00000008);
	  }
	  public final long getMaxid() {
	    return maxid_;
	  }

	  public static final int COUNT_FIELD_NUMBER = 5;
	  int count_;
	  public final boolean hasCount() {
	    return ((bitField0_ & 0x00000010) == 0x00000010);
	  }
	  public final int getCount() {
	    return count_;
	  }

	  private void initFields() {
	    from_ = 0L;
	    to_ = 0L;
	    chatType_ = 0;
	    maxid_ = 0L;
	    count_ = 0;
	  }
	  /**
	   * -1 means not yet checked, 0 means false and 1 means true. Once set, the answer is reused.
	   */
	  private byte memoizedIsInitialized = -1;
	  public final boolean isInitialized() {
	    byte isInitialized = memoizedIsInitialized;
	    if (isInitialized != -1) return isInitialized == 1;

	    // Checks the bits in field order and stops at the first missing one. For example,
	    // bitField0_ = 0x0F fails at hasCount.
	    if (!hasFrom()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    if (!hasTo()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    if (!hasChatType()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    if (!hasMaxid()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    if (!hasCount()) {
	      memoizedIsInitialized = 0;
	      return false;
	    }
	    memoizedIsInitialized = 1;
	    return true;
	  }

	  public final void writeTo(CodedOutputStream output)
	                      throws IOException {
	    // The result is discarded; the call only fills memoizedSerializedSize before the fields
	    // are written.
	    getSerializedSize();
	    if (((bitField0_ & 0x00000001) == 0x00000001)) {
	      output.writeUInt64(1, from_);
	    }
	    if (((bitField0_ & 0x00000002) == 0x00000002)) {
	      output.writeUInt64(2, to_);
	    }
	    if (((bitField0_ & 0x00000004) == 0x00000004)) {
	      output.writeUInt32(3, chatType_);
	    }
	    if (((bitField0_ & 0x00000008) == 0x00000008)) {
	      output.writeUInt64(4, maxid_);
	    }
	    if (((bitField0_ & 0x00000010) == 0x00000010)) {
	      output.writeUInt32(5, count_);
	    }
	    getUnknownFields().writeTo(output);
	  }

	  /**
	   * Computed on the first call and never reset afterwards.
	   */
	  private int memoizedSerializedSize = -1;
	  public final int getSerializedSize() {
	    int size = memoizedSerializedSize;
	    if (size != -1) return size;

	    size = 0;
	    if (((bitField0_ & 0x00000001) == 0x00000001)) {
	      size += CodedOutputStream
	        .computeUInt64Size(1, from_);
	    }
	    if (((bitField0_ & 0x00000002) == 0x00000002)) {
	      size += CodedOutputStream
	        .computeUInt64Size(2, to_);
	    }
	    if (((bitField0_ & 0x00000004) == 0x00000004)) {
	      size += CodedOutputStream
	        .computeUInt32Size(3, chatType_);
	    }
	    if (((bitField0_ & 0x00000008) == 0x00000008)) {
	      // Each term is the tag bytes plus the varint bytes. For example, maxid_ = 1 costs 1 byte
	      // for tag 32 plus 1 byte for the value, 2 bytes in all.
	      size += CodedOutputStream
	        .computeUInt64Size(4, maxid_);
	    }
	    if (((bitField0_ & 0x00000010) == 0x00000010)) {
	      size += CodedOutputStream
	        .computeUInt32Size(5, count_);
	    }
	    size += getUnknownFields().getSerializedSize();
	    memoizedSerializedSize = size;
	    return size;
	  }

	  private static final long serialVersionUID = 0L;
	  @Override
	  protected final Object writeReplace() throws java.io.ObjectStreamException {
	    return super.writeReplace();
	  }

	  public static Chat$SN parseFrom(
	      ByteString data)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(data);
	  }
	  public static Chat$SN parseFrom(
	      ByteString data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(data, extensionRegistry);
	  }
	  public static Chat$SN parseFrom(byte[] data)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(data);
	  }
	  public static Chat$SN parseFrom(
	      byte[] data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(data, extensionRegistry);
	  }
	  public static Chat$SN parseFrom(InputStream input)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(input);
	  }
	  public static Chat$SN parseFrom(
	      InputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(input, extensionRegistry);
	  }
	  public static Chat$SN parseDelimitedFrom(InputStream input)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseDelimitedFrom(input);
	  }
	  public static Chat$SN parseDelimitedFrom(
	      InputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseDelimitedFrom(input, extensionRegistry);
	  }
	  public static Chat$SN parseFrom(
	      CodedInputStream input)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(input);
	  }
	  public static Chat$SN parseFrom(
	      CodedInputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return (Chat$SN) PARSER.parseFrom(input, extensionRegistry);
	  }

	  public static Chat$SN$Builder newBuilder() { return Chat$SN$Builder.create(); }
	  public final Chat$SN$Builder newBuilderForType() { return newBuilder(); }
	  /**
	   * Starts from an empty builder and merges the prototype into it.
	   */
	  public static Chat$SN$Builder newBuilder(Chat$SN prototype) {
	    return newBuilder().mergeFrom(prototype);
	  }
	  public final Chat$SN$Builder toBuilder() { return newBuilder(this); }
	  /**
	   * Returns the same builder as toBuilder, typed as MessageLite.Builder.
	   */
	  public final MessageLite.Builder toBuilder_2() {
	    return toBuilder();
	  }

	  @Override
	  protected final Chat$SN$Builder newBuilderForType(
	      GeneratedMessage.BuilderParent parent) {
	    // Creates a builder linked to a parent builder, for editing this message while it is
	    // nested in another.
	    Chat$SN$Builder builder = new Chat$SN$Builder(parent);
	    return builder;
	  }

	  /**
	   * Returns the same builder as newBuilderForType, typed as MessageLite.Builder.
	   */
	  public final MessageLite.Builder newBuilderForType_2() {
	    return newBuilderForType();
	  }

	  static {
	    defaultInstance = new Chat$SN(true);
	    // Zeros the default instance's fields. No presence bits are set, so its isInitialized
	    // returns false.
	    defaultInstance.initFields();
	  }
}
