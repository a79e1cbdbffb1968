/*
 * Holds a packet as an immutable protobuf message made of a nested PacketHeader (field 1) and raw
 * content bytes (field 2). The parsing constructor reads tags from a CodedInputStream and sets
 * presence bits in bitField0_. When the header field appears more than once, it merges the
 * occurrences instead of keeping only the last. getSerializedSize and writeTo emit only fields
 * whose bits are set, followed by any unknown fields. isInitialized needs both fields and also a
 * valid header, so the header's own required fields are checked as part of the packet.
 */
package client.net;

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
 * Protobuf type {@code client.net.Packet}
 */
public final class Protocol$Packet extends
        GeneratedMessage implements Protocol$PacketOrBuilder {
    /**
     * Both fields are length-delimited, so their tags are field number << 3 | 2: header 1<<3|2 =
     * 10 and content 2<<3|2 = 18.
     */
    public static final int CONTENT_FIELD_NUMBER = 2;
    public static final int HEADER_FIELD_NUMBER = 1;
    private static final Protocol$Packet defaultInstance;
    private static final long serialVersionUID = 0L;

    static {
        defaultInstance = new Protocol$Packet(true);
        // The default instance has no presence bits set, but its header_ points at the header
        // default instance and content_ at empty bytes.
        defaultInstance.initFields();
    }

    ByteString content_;
    /**
     * Not null after initFields; holds the header default instance until field 1 is read.
     */
    Protocol$Packet$PacketHeader header_;
    /**
     * Presence bits: 0x1 header, 0x2 content.
     */
    int bitField0_;
    private int memoizedSerializedSize = -1;
    private byte memoizedIsInitialized = -1;
    private final UnknownFieldSet unknownFields;
    /**
     * Shared parser behind every static parse overload and getParserForType.
     */
    public static Parser PARSER = new Protocol$Packet$1();

    // Use Protocol$Packet.newBuilder() to construct.
    Protocol$Packet(GeneratedMessage.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    // 仅用于创建默认实例
    private Protocol$Packet(boolean noInit) {
        // Used only by the static initializer, so no presence bits are set.
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    Protocol$Packet(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults go in first, so a missing header or content reads as its default instead of
        // null.
        this.initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        // 用于循环 读取字段
        boolean done = false;
        try {
            while (!done) {
                // 读取字段 tag + wireType
                int tag = input.readTag();
                // Reset for each tag; it is non-null only while a repeated header is being merged.
                Protocol$Packet$PacketHeader$Builder headerBuilder = null;
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        // 已有 header_ 时先保存原值，解析后再合并
                        if ((this.bitField0_ & 0x1) == 0x1) {
                            // 保存原本的 message
                            headerBuilder = this.header_.toBuilder();
                        }
                        // readMessage parses a length-prefixed header with the header parser.
                        // Example: a first header with routeid 5 and encoding, followed by a
                        // second with only encryption, merge into one header with all three
                        // present.
                        this.header_ = (Protocol$Packet$PacketHeader) input.readMessage(Protocol$Packet$PacketHeader.PARSER, extensionRegistry);
                        // 已有值时把新解析的 message 合并进去
                        if (headerBuilder != null) {
                            headerBuilder.mergeFrom(this.header_);
                            // buildPartial skips the required-field check, so a merged header
                            // missing route id or encoding is still stored and only isInitialized
                            // reports it.
                            this.header_ = headerBuilder.buildPartial();
                        }
                        // Set after reading, so the check above sees the bit only for the second
                        // and later occurrences.
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        this.bitField0_ |= 2;
                        // Content is overwritten when repeated, so the last occurrence wins.
                        this.content_ = input.readBytes();
                        break;
                    default:
                        // 未知字段存入 unknownFields，无法继续时结束读取
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled packet to the exception before it leaves the constructor.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Wraps plain I/O errors in InvalidProtocolBufferException, keeping the partial
            // packet.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs whether parsing succeeds or fails, so unknown fields gathered so far are always
            // stored.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    public static Protocol$Packet getDefaultInstance() {
        return defaultInstance;
    }

    public static Protocol$Packet parseFrom(ByteString input) throws InvalidProtocolBufferException {
        // Each static parse overload casts the result of the shared PARSER to this type.
        return (Protocol$Packet) PARSER.parseFrom(input);
    }

    public static Protocol$Packet parseFrom(ByteString input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input, extensionRegistryLite);
    }

    public static Protocol$Packet parseFrom(byte[] input) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input);
    }

    public static Protocol$Packet parseFrom(byte[] input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input, extensionRegistryLite);
    }

    public static Protocol$Packet parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input);
    }

    public static Protocol$Packet parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input, extensionRegistryLite);
    }

    public static Protocol$Packet parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        // Reads a varint length prefix first and then exactly that many bytes as one packet.
        return (Protocol$Packet) PARSER.parseDelimitedFrom(input);
    }

    public static Protocol$Packet parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseDelimitedFrom(input, extensionRegistryLite);
    }

    public static Protocol$Packet parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input);
    }

    public static Protocol$Packet parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet) PARSER.parseFrom(input, extensionRegistryLite);
    }

    public static Protocol$Packet$Builder newBuilder() {
        return Protocol$Packet$Builder.create();
    }

    public static Protocol$Packet$Builder newBuilder(Protocol$Packet prototype) {
        // Starts from an empty builder and merges in every present field of prototype.
        return newBuilder().mergeFrom(prototype);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Protocol.internal_static_client_net_Packet_descriptor;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the accessor table to this class and its builder on first use.
        return Protocol.internal_static_client_net_Packet_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Protocol$Packet.class, Protocol$Packet$Builder.class);
    }

    public final boolean isInitialized() {
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // Presence of both fields is checked before the header's own validity, and the result is
        // cached.
        if (!this.hasHeader()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasContent()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        // Example: a packet with both header and content, whose header lacks encoding, passes both
        // presence checks, fails here and caches 0.
        if (!this.getHeader().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public final int getSerializedSize() {
        // 获取序列化保存过的值
        final int serializedSize = this.memoizedSerializedSize;
        if (serializedSize != -1) {
            return serializedSize;
        }
        // The header's size counts its tag, a length prefix and the header's own serialized size.
        // Example: a 15-byte header gives 1 + 1 + 15 = 17, and 100 content bytes add 1 + 1 + 100 =
        // 102, for 119 in total.
        int size = 0;
        // has header()
        if ((this.bitField0_ & 0x1) == 0x1) {
            size += CodedOutputStream.computeMessageSize(1, this.header_);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += CodedOutputStream.computeBytesSize(2, this.content_);
        }
        size += this.getUnknownFields().getSerializedSize();
        return this.memoizedSerializedSize = size;
    }

    /**
     * <code>required .client.net.Packet.PacketHeader Header = 1;</code>
     */
    public final boolean hasHeader() {
        return (this.bitField0_ & 0x1) == 0x1;
    }

    /**
     * <code>required .client.net.Packet.PacketHeader Header = 1;</code>
     */
    public final Protocol$Packet$PacketHeader getHeader() {
        // Returns the header default instance, not null, when field 1 was absent.
        return this.header_;
    }

    /**
     * <code>required .client.net.Packet.PacketHeader Header = 1;</code>
     */
    public final Protocol$Packet$PacketHeaderOrBuilder getHeaderOrBuilder() {
        // Same object as getHeader, typed as the read-only interface.
        return this.header_;
    }

    /**
     * <pre>
     * 消息数据
     * </pre>
     *
     * <code>required bytes Content = 2;</code>
     */
    public final boolean hasContent() {
        return (this.bitField0_ & 0x2) == 0x2;
    }

    /**
     * <pre>
     * 消息数据
     * </pre>
     *
     * <code>required bytes Content = 2;</code>
     */
    public final ByteString getContent() {
        // Empty bytes when field 2 was absent; hasContent tells empty content apart from none.
        return this.content_;
    }

    private void initFields() {
        this.header_ = Protocol$Packet$PacketHeader.getDefaultInstance();
        this.content_ = ByteString.EMPTY;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // writeMessage writes the header's size as its length prefix, so sizes are computed and
        // cached before any bytes go out.
        this.getSerializedSize();
        if ((this.bitField0_ & 0x1) == 0x1) {
            // Header goes first, then content, then unknown fields, each only when present.
            output.writeMessage(1, this.header_);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.writeBytes(2, this.content_);
        }
        this.getUnknownFields().writeTo(output);
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        // Java serialization uses the superclass's replacement object.
        return super.writeReplace();
    }

    public final Parser getParserForType() {
        return PARSER;
    }

    public final Protocol$Packet getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final MessageLite getDefaultInstanceForType_2() {
        // Returns the same default instance under the MessageLite type.
        return getDefaultInstanceForType();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final Protocol$Packet$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final Protocol$Packet$Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Creates a builder tied to a parent builder, so changes made through it can be reported
        // to that parent.
        return new Protocol$Packet$Builder(builderParent);
    }

    public final MessageLite.Builder newBuilderForType_2() {
        // Same builder, typed as MessageLite.Builder.
        return newBuilderForType();
    }

    public final Protocol$Packet$Builder toBuilder() {
        // Copies this packet into a new builder; the packet itself is left unchanged.
        return Protocol$Packet.newBuilder(this);
    }

    public final MessageLite.Builder toBuilder_2() {
        // Same builder, typed as MessageLite.Builder.
        return toBuilder();
    }

}
