/*
 * Models a history request carrying id, toid, lmaxMsgid and count. The stream constructor decodes
 * it from protobuf wire format, and writeTo encodes it again. A presence bit in bitField0_ is set
 * for each field actually read or built. isInitialized demands all four bits, while
 * getSerializedSize and writeTo include only the fields whose bits are set, plus any unknown
 * fields kept from parsing. Results of the size and validity checks are cached, and callers obtain
 * instances through PARSER, the static parse helpers or Chat$ReqHistory$Builder.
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

/**
 * Protobuf type {@code client.net.chat.ReqHistory}
 */
public final class Chat$ReqHistory extends
    GeneratedMessage implements
    Chat$ReqHistoryOrBuilder {
  // Use Chat$ReqHistory.newBuilder() to construct.
  Chat$ReqHistory(GeneratedMessage.Builder builder) {
    super(builder);
    // Carries over the fields the builder collected that are not among the four declared here, so
    // they are written again on output.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Reached only from the static block, giving the default instance an empty unknown-field set
   * without running field setup.
   */
  private Chat$ReqHistory(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
  
  private static final Chat$ReqHistory defaultInstance;
  public static Chat$ReqHistory getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Chat$ReqHistory getDefaultInstanceForType() {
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
  Chat$ReqHistory(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    initFields();
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type, for example (3 << 3) | 0
        // = 24 for lmaxMsgid. 0 means end of input, and everything else takes the default branch.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // When parseUnknownField reports false the loop ends; otherwise the unrecognised field
            // is kept in unknownFields.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // The bit is raised for any occurrence of the tag, so an explicit id of 0 is
            // distinguishable from an absent id.
            bitField0_ |= 0x00000001;
            id_ = input.readUInt64();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            toid_ = input.readUInt64();
            break;
          }
          case 24: {
            bitField0_ |= 0x00000004;
            lmaxMsgid_ = input.readUInt64();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            // A uint32 count above 2147483647 is stored here as a negative int, and uint64 values
            // above Long.MAX_VALUE likewise turn negative in their longs.
            count_ = input.readUInt32();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partial message travels with the exception, so fields decoded before the failure
      // remain visible.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Placed in finally so the unknown-field set is built on both success and failure.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return client.net.chat.Chat.internal_static_client_net_chat_ReqHistory_descriptor;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return client.net.chat.Chat.internal_static_client_net_chat_ReqHistory_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Chat$ReqHistory.class, Chat$ReqHistory$Builder.class);
  }

  /**
   * One shared parser serves all the static parse methods, each casting its result to
   * Chat$ReqHistory.
   */
  public static Parser PARSER =
      new Chat$ReqHistory$1();

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  /**
   * Presence flags: 0x01 id, 0x02 toid, 0x04 lmaxMsgid, 0x08 count; a request with only id and
   * count set holds 0x09.
   */
  int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  long id_;
  public final boolean hasId() {
    return (bitField0_ & 0x00000001) == 0x00000001;
  }
  public final long getId() {
    return id_;
  }

  public static final int TOID_FIELD_NUMBER = 2;
  long toid_;
  public final boolean hasToid() {
    return (bitField0_ & 0x00000002) == 0x00000002;
  }
  public final long getToid() {
    return toid_;
  }

  public static final int LMAX_MSGID_FIELD_NUMBER = 3;
  long lmaxMsgid_;
  public final boolean hasLmaxMsgid() {
    return (bitField0_ & 0x00000004) == 0x00000004;
  }
  public final long getLmaxMsgid() {
    return lmaxMsgid_;
  }

  public static final int COUNT_FIELD_NUMBER = 4;
  int count_;
  public final boolean hasCount() {
    return (bitField0_ & 0x00000008) == 0x00000008;
  }
  public final int getCount() {
    return count_;
  }

  /**
   * Resets values to zero but not the presence bits, so a field stays absent until the parser or
   * builder marks it.
   */
  private void initFields() {
    id_ = 0L;
    toid_ = 0L;
    lmaxMsgid_ = 0L;
    count_ = 0;
  }
  /**
   * Caches the check result: -1 is unknown, 0 is missing fields and 1 is complete.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // A request lacking any of id, toid, lmaxMsgid or count fails, and the failure is remembered.
    if (!hasId()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasToid()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasLmaxMsgid()) {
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

  @Override
  public final void writeTo(CodedOutputStream output)
                        throws IOException {
    // Called for its side effect of caching the size; the returned value is ignored here.
    getSerializedSize();
    // Only fields with their bit set are emitted, so a set lmaxMsgid of 0 still costs 2 bytes: tag
    // 24 then a 0 byte.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, id_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt64(2, toid_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeUInt64(3, lmaxMsgid_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeUInt32(4, count_);
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // The first call stores the total, and later calls return it without recomputing.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeUInt64Size(1, id_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeUInt64Size(2, toid_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeUInt64Size(3, lmaxMsgid_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // A count of 20 costs 2 bytes, one for tag 32 and one for the value, since both fit in a
      // single varint byte.
      size += CodedOutputStream.computeUInt32Size(4, count_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException {
    // Delegates Java serialization to the superclass's replacement object instead of writing these
    // fields directly.
    return super.writeReplace();
  }

  public static Chat$ReqHistory parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(data);
  }
  public static Chat$ReqHistory parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(data, extensionRegistry);
  }
  public static Chat$ReqHistory parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(data);
  }
  public static Chat$ReqHistory parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(data, extensionRegistry);
  }
  public static Chat$ReqHistory parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(input);
  }
  public static Chat$ReqHistory parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Expects a varint byte count ahead of the message, so consecutive requests can be read from one
   * stream.
   */
  public static Chat$ReqHistory parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseDelimitedFrom(input);
  }
  public static Chat$ReqHistory parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static Chat$ReqHistory parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(input);
  }
  public static Chat$ReqHistory parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$ReqHistory) PARSER.parseFrom(input, extensionRegistry);
  }

  public static Chat$ReqHistory$Builder newBuilder() { return Chat$ReqHistory$Builder.create(); }
  @Override
  public final Chat$ReqHistory$Builder newBuilderForType() { return newBuilder(); }
  public final MessageLite.Builder newBuilderForType_2() { return newBuilderForType(); }
  public static Chat$ReqHistory$Builder newBuilder(Chat$ReqHistory prototype) {
    // The builder begins as a copy of the prototype through mergeFrom.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Chat$ReqHistory$Builder toBuilder() { return newBuilder(this); }
  public final MessageLite.Builder toBuilder_2() { return toBuilder(); }
  
  @Override
  protected final Chat$ReqHistory$Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    // Binding the builder to a parent lets changes reach an enclosing builder.
    Chat$ReqHistory$Builder builder = new Chat$ReqHistory$Builder(parent);
    return builder;
  }
  static {
    // Built here with no presence bits, so the default request reads all zeros and fails
    // isInitialized.
    defaultInstance = new Chat$ReqHistory(true);
    defaultInstance.initFields();
  }
}
