/*
 * Immutable protobuf message for unread chat messages, carrying one repeated field, msg (field 1),
 * of Chat$Msg entries. Every static parseFrom and parseDelimitedFrom overload delegates to PARSER,
 * whose parsePartialFrom runs the stream constructor; that constructor fills msg_ and then freezes
 * it. Instances are otherwise built by Chat$UnReadMsgs$Builder through the builder constructor.
 * Serialization computes getSerializedSize before writeTo. Both that size and the isInitialized
 * answer are cached in fields that start at -1 and are never cleared.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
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
 * 未读消息
 * Protobuf type {@code client.net.chat.UnReadMsgs}
 */
public final class Chat$UnReadMsgs extends
    GeneratedMessage implements
    Chat$UnReadMsgsOrBuilder {
  // Use Chat$UnReadMsgs.newBuilder() to construct.
  Chat$UnReadMsgs(final GeneratedMessage.Builder builder) {
    // Builder path: unknown fields are taken from the builder, and both memo caches start at -1,
    // meaning not yet computed.
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Called only from the static block to create defaultInstance. The flag is ignored, and msg_
   * stays null until initFields runs there.
   */
  private Chat$UnReadMsgs(final boolean noInit) {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  /**
   * Shared empty message returned by both default-instance getters; it is set once in the static
   * block.
   */
  private static final Chat$UnReadMsgs defaultInstance;
  public static Chat$UnReadMsgs getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final Chat$UnReadMsgs getDefaultInstanceForType() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  private  Chat$UnReadMsgs(
      final CodedInputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws  InvalidProtocolBufferException {
    // Reads tags until end of input (tag 0) or until parseUnknownField rejects a tag. initFields
    // runs first, so a message with no field 1 still gets a usable empty list.
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    initFields();
    // Bit 0 records whether msg_ has been replaced by a fresh ArrayList, because the shared empty
    // list from initFields must never be added to.
    int mutable_bitField0_ = 0;
    final UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        final int tag = input.readTag();
        switch (tag) {
          case 0: {
            done = true;
            break;
          }
          default: {
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested message.
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              msg_ = new ArrayList<Chat$Msg>();
              mutable_bitField0_ |= 0x00000001;
            }
            // Each occurrence of field 1 appends one Chat$Msg, so entries keep wire order and
            // duplicates are kept.
            msg_.add(input.readMessage(
                    Chat$Msg.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (final InvalidProtocolBufferException e) {
      // The finally block runs before this exception leaves, so the unfinished message attached to
      // it already has its list frozen and its unknown fields set.
      throw e.setUnfinishedMessage(this);
    } catch (final java.io.IOException e) {
      // Plain I/O errors are rewrapped, so this constructor throws only
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // The list is wrapped only if one was created, which leaves the empty list from initFields
      // as it is; getMsgList then returns a read-only view.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        msg_ = Collections.unmodifiableList(msg_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Chat.internal_static_client_net_chat_UnReadMsgs_descriptor;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Ties the shared accessor table to this class and its builder for reflective field access.
    return Chat.internal_static_client_net_chat_UnReadMsgs_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Chat$UnReadMsgs.class, Chat$UnReadMsgs$Builder.class);
  }

  /**
   * Backs every static parse method. parsePartialFrom skips the initialization check, which the
   * AbstractParser parseFrom methods then apply through isInitialized.
   */
  public static Parser<Chat$UnReadMsgs> PARSER =
      new AbstractParser<Chat$UnReadMsgs>() {
    public final Chat$UnReadMsgs parsePartialFrom(
        final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new Chat$UnReadMsgs(input, extensionRegistry);
    }
  };

  @Override
  public final Parser<Chat$UnReadMsgs> getParserForType() {
    return PARSER;
  }

  // repeated .client.net.chat.Msg msg = 1;
  public static final int MSG_FIELD_NUMBER = 1;
  /**
   * Raw-typed list for field 1 that holds Chat$Msg objects. The getters below return it directly
   * and cast elements on read.
   */
  List msg_;
  /**
   * <code>repeated .client.net.chat.Msg msg = 1;</code>
   */
  public final List<Chat$Msg> getMsgList() {
    return msg_;
  }
  /**
   * <code>repeated .client.net.chat.Msg msg = 1;</code>
   */
  public final List<? extends Chat$MsgOrBuilder>
      getMsgOrBuilderList() {
    return msg_;
  }
  /**
   * <code>repeated .client.net.chat.Msg msg = 1;</code>
   */
  public final int getMsgCount() {
    return msg_.size();
  }
  /**
   * <code>repeated .client.net.chat.Msg msg = 1;</code>
   */
  public final Chat$Msg getMsg(final int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to getMsgCount()-1.
    return (Chat$Msg) msg_.get(index);
  }
  /**
   * <code>repeated .client.net.chat.Msg msg = 1;</code>
   */
  public final Chat$MsgOrBuilder getMsgOrBuilder(
      final int index) {
    return (Chat$MsgOrBuilder) msg_.get(index);
  }

  private void initFields() {
    msg_ = Collections.emptyList();
  }
  private byte memoizedIsInitialized;
  @Override
  public final boolean isInitialized() {
    // Tri-state cache: -1 means unknown, 0 false, 1 true. The first nested Msg that is not
    // initialized ends the scan with false, and an empty list yields true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == -1) {
      for (int i = 0; i < getMsgCount(); i++) {
        if (!getMsg(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    } else {
      return isInitialized == 1;
    }
  }

  public final void writeTo(final CodedOutputStream output)
                      throws java.io.IOException {
    // The size is computed and cached before any bytes are written.
    getSerializedSize();
    for (int i = 0; i < msg_.size(); i++) {
      // Each entry is written as field 1 in list order, followed by any unknown fields kept from
      // parsing.
      output.writeMessage(1, (MessageLite) msg_.get(i));
    }
    getUnknownFields().writeTo(output);
  }

  private int memoizedSerializedSize;
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not yet computed. A computed size of 0 (empty list, no unknown fields) is cached
    // and returned directly on later calls.
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < msg_.size(); i++) {
      // computeMessageSize adds a tag byte, a varint length and the body, so a nested message of 5
      // bytes costs 1 + 1 + 5 = 7 bytes.
      size += CodedOutputStream
        .computeMessageSize(1, (MessageLite) msg_.get(i));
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

  public static Chat$UnReadMsgs parseFrom(
      final ByteString data)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(data);
  }
  public static Chat$UnReadMsgs parseFrom(
      final ByteString data,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(data, extensionRegistry);
  }
  public static Chat$UnReadMsgs parseFrom(final byte[] data)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(data);
  }
  public static Chat$UnReadMsgs parseFrom(
      final byte[] data,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(data, extensionRegistry);
  }
  public static Chat$UnReadMsgs parseFrom(final InputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(input);
  }
  public static Chat$UnReadMsgs parseFrom(
      final InputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(input, extensionRegistry);
  }
  public static Chat$UnReadMsgs parseDelimitedFrom(final InputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseDelimitedFrom(input);
  }
  public static Chat$UnReadMsgs parseDelimitedFrom(
      final InputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseDelimitedFrom(input, extensionRegistry);
  }
  public static Chat$UnReadMsgs parseFrom(
      final CodedInputStream input)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(input);
  }
  public static Chat$UnReadMsgs parseFrom(
      final CodedInputStream input,
      final ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return (Chat$UnReadMsgs) PARSER.parseFrom(input, extensionRegistry);
  }

  public static Chat$UnReadMsgs$Builder newBuilder() { return Chat$UnReadMsgs$Builder.create(); }
  @Override
  public final Chat$UnReadMsgs$Builder newBuilderForType() { return newBuilder(); }
  public static Chat$UnReadMsgs$Builder newBuilder(final Chat$UnReadMsgs prototype) {
    // Copies the prototype into a fresh builder through mergeFrom; toBuilder calls this with the
    // current message.
    return newBuilder().mergeFrom(prototype);
  }
  @Override
  public final Chat$UnReadMsgs$Builder toBuilder() { return newBuilder(this); }

  @Override
  protected final Chat$UnReadMsgs$Builder newBuilderForType(
      final GeneratedMessage.BuilderParent parent) {
    // The builder is linked to the given parent so that nested edits can notify it.
    final Chat$UnReadMsgs$Builder builder = new Chat$UnReadMsgs$Builder(parent);
    return builder;
  }

  static {
    // The no-init constructor leaves msg_ null, so initFields must follow to give the default
    // instance an empty list.
    defaultInstance = new Chat$UnReadMsgs(true);
    defaultInstance.initFields();
  }
}
