/*
 * Envelope message pairing a header (field 1) with a chat message (field 2). Both are embedded
 * messages that must be present and themselves valid for isInitialized to pass. Parsing flows from
 * the static parseFrom overloads through PARSER into the stream constructor, which reads each
 * length-delimited field, merges a repeated field into what was read before, and records presence
 * in bitField0_ bits 0x1 and 0x2. Writing uses the same bits: getSerializedSize caches a total
 * that includes each submessage's length prefix, and writeTo emits only the present fields, then
 * the unknown fields. Instances are immutable; edits go through builders.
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
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *业务层数据包
 * </pre>
 *
 * Protobuf type {@code client.net.chat.BusinessPacket}
 */
public  final class Chat$BusinessPacket extends
        GeneratedMessage
        implements Chat$BusinessPacketOrBuilder {
    // Use newBuilder() to construct.
    Chat$BusinessPacket(GeneratedMessage.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    private Chat$BusinessPacket(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final Chat$BusinessPacket defaultInstance;
    public static Chat$BusinessPacket getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Chat$BusinessPacket getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    private Chat$BusinessPacket(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Both fields start as default instances, so the getters never return null even when a
        // field is absent.
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                    case 10: {
                        Chat$BusinessPacket$BusinessHeader$Builder subBuilder = null;
                        // A second header in the same input is merged into the first rather than
                        // replacing it. Fields set in the later copy overwrite, and the others are
                        // kept: a first header with a sub type followed by an empty one keeps that
                        // sub type.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = bheader_.toBuilder();
                        }
                        // Reads the length prefix, then parses exactly that many bytes with the
                        // header's own PARSER; no required-field check happens at this level.
                        bheader_ = (Chat$BusinessPacket$BusinessHeader) input.readMessage(Chat$BusinessPacket$BusinessHeader.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(bheader_);
                            // buildPartial lets a merged header that lacks its sub type through;
                            // validity is judged later by isInitialized.
                            bheader_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. A repeated chat
                    // message is merged the same way as the header.
                    case 18: {
                        Chat$ChatMsg$Builder subBuilder = null;
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                            subBuilder = msg_.toBuilder();
                        }
                        msg_ = (Chat$ChatMsg) input.readMessage(Chat$ChatMsg.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(msg_);
                            msg_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000002;
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly read packet to the exception so the caller can see what was
            // parsed.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so even an unfinished packet has its unknown
            // fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return Chat.internal_static_client_net_chat_BusinessPacket_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return Chat.internal_static_client_net_chat_BusinessPacket_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Chat$BusinessPacket.class, Chat$BusinessPacket$Builder.class);
    }

    /**
     * All static parseFrom overloads delegate here. AbstractParser.parseFrom checks isInitialized
     * after parsePartialFrom and throws if either field is missing or invalid.
     */
    public static Parser PARSER =
            new AbstractParser() {
                public Chat$BusinessPacket parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Chat$BusinessPacket(input, extensionRegistry);
                }
            };

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    /**
     * Bit 0x1 marks the header as present and bit 0x2 the chat message; the fields themselves
     * always hold an object.
     */
    int bitField0_;
    public static final int BHEADER_FIELD_NUMBER = 1;
    Chat$BusinessPacket$BusinessHeader bheader_;
    /**
     * <code>required .client.net.chat.BusinessPacket.BusinessHeader bheader = 1;</code>
     */
    public  boolean hasBheader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .client.net.chat.BusinessPacket.BusinessHeader bheader = 1;</code>
     */
    public  Chat$BusinessPacket$BusinessHeader getBheader() {
        // Returns the header's default instance when absent; call hasBheader to tell the two
        // apart.
        return bheader_;
    }
    /**
     * <code>required .client.net.chat.BusinessPacket.BusinessHeader bheader = 1;</code>
     */
    public  Chat$BusinessPacket$BusinessHeaderOrBuilder getBheaderOrBuilder() {
        // The immutable header doubles as its own read-only view.
        return bheader_;
    }

    public static final int MSG_FIELD_NUMBER = 2;
    Chat$ChatMsg msg_;
    /**
     * <code>required .client.net.chat.ChatMsg msg = 2;</code>
     */
    public  boolean hasMsg() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required .client.net.chat.ChatMsg msg = 2;</code>
     */
    public  Chat$ChatMsg getMsg() {
        // Returns the chat message's default instance when absent; check hasMsg first.
        return msg_;
    }
    /**
     * <code>required .client.net.chat.ChatMsg msg = 2;</code>
     */
    public  Chat$ChatMsgOrBuilder getMsgOrBuilder() {
        return msg_;
    }

    /**
     * Shared by the default instance and the start of every parse.
     */
    private void initFields() {
        bheader_ = Chat$BusinessPacket$BusinessHeader.getDefaultInstance();
        msg_ = Chat$ChatMsg.getDefaultInstance();
    }
    /**
     * Cached result of isInitialized: -1 unknown, 0 false, 1 true; sound because the packet is
     * immutable.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Presence is checked before nested validity; the packet is valid only if all four checks
        // pass.
        if (!hasBheader()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMsg()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // A header that is present but has no sub type fails here, which makes the whole packet
        // invalid.
        if (!getBheader().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getMsg().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Computes and caches this packet's size; through computeMessageSize this also caches each
        // submessage's size, which writeMessage reuses for the length prefixes.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Writes the tag, the header's length, then its bytes.
            output.writeMessage(1, bheader_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, msg_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Tag size plus varint length plus body: a header whose body is 2 bytes costs 1 + 1 +
            // 2 = 4 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, bheader_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeMessageSize(2, msg_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException { return super.writeReplace(); }
    private static final long serialVersionUID = 0L;
    /**
     * Each overload casts PARSER's result and throws InvalidProtocolBufferException on malformed
     * bytes or a packet that fails isInitialized.
     */
    public static  Chat$BusinessPacket parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(data);
    }
    public static  Chat$BusinessPacket parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(data, extensionRegistry);
    }
    public static  Chat$BusinessPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(data);
    }
    public static  Chat$BusinessPacket parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(data, extensionRegistry);
    }
    public static  Chat$BusinessPacket parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(input);
    }
    public static  Chat$BusinessPacket parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix, then one packet of that length; returns null if the stream is
     * already at its end.
     */
    public static  Chat$BusinessPacket parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseDelimitedFrom(input);
    }
    public static  Chat$BusinessPacket parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static  Chat$BusinessPacket parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(input);
    }
    public static  Chat$BusinessPacket parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Chat$BusinessPacket$Builder newBuilder() { return Chat$BusinessPacket$Builder.create(); }
    @Override
    public Chat$BusinessPacket$Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's fields and presence bits into a fresh builder.
     */
    public static Chat$BusinessPacket$Builder newBuilder(Chat$BusinessPacket prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Chat$BusinessPacket$Builder toBuilder() { return newBuilder(this); }

    /**
     * The parent builder is notified when this nested builder changes.
     */
    @Override
    protected Chat$BusinessPacket$Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
        Chat$BusinessPacket$Builder builder = new Chat$BusinessPacket$Builder(parent);
        return builder;
    }

    static {
        // Presence bits stay clear and both fields hold default instances, so the default packet
        // fails isInitialized.
        defaultInstance = new Chat$BusinessPacket(true);
        defaultInstance.initFields();
    }
}
