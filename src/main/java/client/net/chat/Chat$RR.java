/*
 * Holds a message of five numeric fields (from, to, msgkey, chat type and an ext flag), reads it
 * from protobuf wire format in the stream constructor and writes it back with writeTo. Bits in
 * bitField0_ record which fields were actually present. hasX, isInitialized, getSerializedSize and
 * writeTo all consult those bits, so an absent field neither satisfies the required check nor gets
 * written. Size and validity are each computed once and then memoized. Instances come from PARSER,
 * the parseFrom helpers or a Chat$RR$Builder, and the static default instance has no bits set.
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
 * Protobuf type {@code client.net.chat.RR}
 */
public final class Chat$RR extends
    GeneratedMessage implements
    Chat$RROrBuilder {
  // Use Chat$RR.newBuilder() to construct.
  Chat$RR(GeneratedMessage.Builder builder) {
    super(builder);
    // Keeps the fields the builder collected that this type does not declare, so writeTo can emit
    // them again.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only for the default instance: it skips field setup and starts with an empty
   * unknown-field set.
   */
  private Chat$RR(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
  
  private static final Chat$RR defaultInstance;
  public static Chat$RR getDefaultInstance() {
    return defaultInstance;
  }
  
  @Override
  public final Chat$RR getDefaultInstanceForType() {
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
  Chat$RR(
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
        // Each tag is the field number shifted left three bits plus wire type 0 for varints, so 8,
        // 16, 24, 32 and 40 are fields 1 to 5. Tag 0 ends the input, and any other tag falls to
        // the default branch whatever its position in the switch.
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // A false result from parseUnknownField stops reading; other unknown tags are stored
            // in unknownFields instead of being dropped.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // The presence bit is set whenever the tag appears, so a field sent with value 0 still
            // counts as present, unlike a field left at its initFields default.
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
            msgkey_ = input.readUInt64();
            break;
          }
          case 32: {
            bitField0_ |= 0x00000008;
            // uint32 values above 2147483647 land in this int as negatives; the uint64 fields
            // behave the same way in their long.
            chatType_ = input.readUInt32();
            break;
          }
          case 40: {
            bitField0_ |= 0x00000010;
            extFlag_ = input.readUInt32();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaching the partly filled message lets a caller see what was read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // This runs in finally, so the unknown fields read so far are stored even when parsing
      // fails.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return client.net.chat.Chat.internal_static_client_net_chat_RR_descriptor;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return client.net.chat.Chat.internal_static_client_net_chat_RR_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Chat$RR.class, Chat$RR$Builder.class);
  }

  /**
   * Every parseFrom and parseDelimitedFrom overload below goes through this shared parser and
   * casts its untyped result to Chat$RR.
   */
  public static Parser PARSER =
      new Chat$RR$1();

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  /**
   * Presence flags: 0x01 from, 0x02 to, 0x04 msgkey, 0x08 chatType, 0x10 extFlag; a message with
   * only from and msgkey set holds 0x05.
   */
  int bitField0_;
  public static final int FROM_FIELD_NUMBER = 1;
  long from_;
  public final boolean hasFrom() {
    return (bitField0_ & 0x00000001) == 0x00000001;
  }
  public final long getFrom() {
    return from_;
  }

  public static final int TO_FIELD_NUMBER = 2;
  long to_;
  public final boolean hasTo() {
    return (bitField0_ & 0x00000002) == 0x00000002;
  }
  public final long getTo() {
    return to_;
  }

  public static final int MSGKEY_FIELD_NUMBER = 3;
  long msgkey_;
  public final boolean hasMsgkey() {
    return (bitField0_ & 0x00000004) == 0x00000004;
  }
  public final long getMsgkey() {
    return msgkey_;
  }

  public static final int CHAT_TYPE_FIELD_NUMBER = 4;
  int chatType_;
  public final boolean hasChatType() {
    return (bitField0_ & 0x00000008) == 0x00000008;
  }
  public final int getChatType() {
    return chatType_;
  }

  public static final int EXT_FLAG_FIELD_NUMBER = 5;
  int extFlag_;
  public final boolean hasExtFlag() {
    return (bitField0_ & 0x00000010) == 0x00000010;
  }
  public final int getExtFlag() {
    return extFlag_;
  }

  /**
   * Zeroes every field without touching bitField0_, so the getters return 0 while the has methods
   * stay false.
   */
  private void initFields() {
    from_ = 0L;
    to_ = 0L;
    msgkey_ = 0L;
    chatType_ = 0;
    extFlag_ = 0;
  }
  /**
   * -1 means not yet checked, 0 means failed and 1 means passed; once set, the answer is reused
   * without re-checking.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // All five fields are required, and the first missing one, checked in field order, caches a
    // failure.
    if (!hasFrom()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTo()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasMsgkey()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasChatType()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasExtFlag()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                        throws IOException {
    // Fills memoizedSerializedSize before any bytes are written, so later size queries reuse it.
    getSerializedSize();
    // Fields are written in field-number order, each only when its presence bit is set, followed
    // by any unknown fields.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeUInt64(1, from_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeUInt64(2, to_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeUInt64(3, msgkey_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeUInt32(4, chatType_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeUInt32(5, extFlag_);
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed; after the first call the stored total is returned
    // unchanged.
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Each term counts the tag plus the varint: from_ = 300 adds 1 tag byte and 2 value bytes, 3
      // in all.
      size += CodedOutputStream.computeUInt64Size(1, from_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeUInt64Size(2, to_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream.computeUInt64Size(3, msgkey_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeUInt32Size(4, chatType_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeUInt32Size(5, extFlag_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected final Object writeReplace() throws java.io.ObjectStreamException {
    // Java serialization goes through the superclass's replacement object rather than writing this
    // class's fields directly.
    return super.writeReplace();
  }

  public static Chat$RR parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(data);
  }
  public static Chat$RR parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(data, extensionRegistry);
  }
  public static Chat$RR parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(data);
  }
  public static Chat$RR parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(data, extensionRegistry);
  }
  public static Chat$RR parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(input);
  }
  public static Chat$RR parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(input, extensionRegistry);
  }
  /**
   * Reads a varint length first and then exactly that many bytes, so several messages can follow
   * one another in one stream.
   */
  public static Chat$RR parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseDelimitedFrom(input);
  }
  public static Chat$RR parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static Chat$RR parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(input);
  }
  public static Chat$RR parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$RR) PARSER.parseFrom(input, extensionRegistry);
  }

  public static Chat$RR$Builder newBuilder() { return Chat$RR$Builder.create(); }
  @Override
  public final Chat$RR$Builder newBuilderForType() { return newBuilder(); }
  public final MessageLite.Builder newBuilderForType_2() { return newBuilderForType(); }
  public static Chat$RR$Builder newBuilder(Chat$RR prototype) {
    // Merges the prototype into a fresh builder, so the builder starts as a copy of it.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Chat$RR$Builder toBuilder() { return newBuilder(this); }
  public final MessageLite.Builder toBuilder_2() { return toBuilder(); }
  
  @Override
  protected final Chat$RR$Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    // The parent lets this builder report changes to an enclosing builder.
    Chat$RR$Builder builder = new Chat$RR$Builder(parent);
    return builder;
  }
  static {
    // initFields zeroes the default instance's fields but leaves no presence bits set, so
    // isInitialized on it returns false.
    defaultInstance = new Chat$RR(true);
    defaultInstance.initFields();
  }
}
