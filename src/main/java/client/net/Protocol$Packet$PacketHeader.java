/*
 * Holds a packet header as an immutable protobuf message with four fields: a route id (uint64,
 * field 1), encryption and compression flags (bool, fields 2 and 3) and encoding bytes (field 4).
 * The parsing constructor reads tags from a CodedInputStream, stores each known value and sets its
 * bit in bitField0_. The has* methods, getSerializedSize and writeTo all test those same bits, so
 * only fields that were read or set are written back out. Tags it does not handle are kept in
 * unknownFields and emitted after the known fields. isInitialized accepts the header only when
 * both route id and encoding are present.
 */
package client.net;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code client.net.Packet.PacketHeader}
 *
 * <pre>
 * 数据包头
 * </pre>
 */
public final class Protocol$Packet$PacketHeader extends
        GeneratedMessage implements Protocol$Packet$PacketHeaderOrBuilder {
    /**
     * Wire field numbers. Each tag matched in the parsing constructor is the field number shifted
     * left by three plus the wire type; for example ENCODING 4 with length-delimited type 2 gives
     * 4<<3|2 = 34, and ROUTEID 1 with varint type 0 gives 8.
     */
    public static final int COMPRESSION_FIELD_NUMBER = 3;
    public static final int ENCODING_FIELD_NUMBER = 4;
    public static final int ENCRYPTION_FIELD_NUMBER = 2;
    public static final int ROUTEID_FIELD_NUMBER = 1;
    private static final Protocol$Packet$PacketHeader defaultInstance;
    private static final long serialVersionUID = 0L;

    static {
        // The noInit constructor leaves bitField0_ at 0, so every has* method of the default
        // instance returns false; initFields only fills in the values the getters return.
        defaultInstance = new Protocol$Packet$PacketHeader(true);
        defaultInstance.initFields();
    }

    /**
     * Presence bits: 0x1 route id, 0x2 encryption, 0x4 compression, 0x8 encoding. A field counts
     * as present only when its bit is set, even if its value equals the default.
     */
    int bitField0_;
    boolean compression_;
    ByteString encoding_;
    boolean encryption_;
    long routeid_;
    /**
     * -1 means not yet computed; getSerializedSize stores the size here and returns it on later
     * calls.
     */
    private int memoizedSerializedSize = -1;
    /**
     * -1 means unknown, 0 false and 1 true; the first isInitialized call fills it in.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Fields whose tags this class does not handle, kept so writeTo can emit them again.
     */
    private final UnknownFieldSet unknownFields;
    /**
     * Shared parser that every static parseFrom and parseDelimitedFrom overload delegates to, also
     * returned by getParserForType.
     */
    public static Parser PARSER = new Protocol$Packet$PacketHeader$1();

    // Use Protocol$Packet$PacketHeader.newBuilder() to construct.
    Protocol$Packet$PacketHeader(GeneratedMessage.Builder builder) {
        super(builder);
        // Takes over the builder's unknown fields so they are written out with this message.
        this.unknownFields = builder.getUnknownFields();
    }

    // 仅用于创建默认实例
    private Protocol$Packet$PacketHeader(boolean noInit) {
        // Used only by the static initializer; nothing is read, so the presence bits stay 0.
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    Protocol$Packet$PacketHeader(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults go in first, so any field missing from the input reads as its default while its
        // presence bit stays clear.
        this.initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        // 用于循环 读取字段
        boolean done = false;
        try {
            while (!done) {
                // 读取字段 tag + wireType
                int tag = input.readTag();
                // A scalar field that appears twice is overwritten, so the last occurrence wins.
                // Example: bytes 08 05 are tag 8 (field 1, varint) followed by 5, so routeid_
                // becomes 5 and bit 0x1 is set.
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    case 8:
                        // 设置属性标记，0x1为路由码
                        this.bitField0_ |= 1;
                        this.routeid_ = input.readUInt64();
                        break;
                    case 16:
                        this.bitField0_ |= 2;
                        this.encryption_ = input.readBool();
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.compression_ = input.readBool();
                        break;
                    case 34:
                        this.bitField0_ |= 8;
                        // Tag 34 is length-delimited: a byte count follows, then that many bytes
                        // are read as the encoding.
                        this.encoding_ = input.readBytes();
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
            // The partly filled message is attached to the exception so a caller can see what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are wrapped so the constructor only ever throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so even a partly parsed message carries the
            // unknown fields collected so far.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    public static Protocol$Packet$PacketHeader getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * parse from ByteString
     */
    public static Protocol$Packet$PacketHeader parseFrom(ByteString input) throws InvalidProtocolBufferException {
        // Each static parse overload casts the result of the shared PARSER to this type.
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input);
    }

    /**
     * parse from ByteString with ExtensionRegistryLite
     */
    public static Protocol$Packet$PacketHeader parseFrom(ByteString input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input, extensionRegistryLite);
    }

    /**
     * parse from byte[]
     */
    public static Protocol$Packet$PacketHeader parseFrom(byte[] input) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input);
    }

    /**
     * parse from byte[] with ExtensionRegistryLite
     */
    public static Protocol$Packet$PacketHeader parseFrom(byte[] input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input, extensionRegistryLite);
    }

    /**
     * parse from InputStream
     */
    public static Protocol$Packet$PacketHeader parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input);
    }

    /**
     * parse from InputStream with ExtensionRegistryLite
     */
    public static Protocol$Packet$PacketHeader parseFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input, extensionRegistryLite);
    }

    /**
     * parse delimited from InputStream
     */
    public static Protocol$Packet$PacketHeader parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        // Delimited parsing first reads a varint length prefix and then parses exactly that many
        // bytes, so several headers can be read one after another from one stream.
        return (Protocol$Packet$PacketHeader) PARSER.parseDelimitedFrom(input);
    }

    /**
     * parse delimited from InputStream with ExtensionRegistryLite
     */
    public static Protocol$Packet$PacketHeader parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseDelimitedFrom(input, extensionRegistryLite);
    }

    /**
     * parse from CodedInputStream
     */
    public static Protocol$Packet$PacketHeader parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input);
    }

    /**
     * parse from CodedInputStream with ExtensionRegistryLite
     */
    public static Protocol$Packet$PacketHeader parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Protocol$Packet$PacketHeader) PARSER.parseFrom(input, extensionRegistryLite);
    }

    public static Protocol$Packet$PacketHeader$Builder newBuilder() {
        return Protocol$Packet$PacketHeader$Builder.create();
    }

    public static Protocol$Packet$PacketHeader$Builder newBuilder(Protocol$Packet$PacketHeader prototype) {
        // Starts from an empty builder and merges in every present field of prototype.
        return newBuilder().mergeFrom(prototype);
    }

    public static final Descriptors.Descriptor getDescriptor() {
        // Descriptor used by the protobuf runtime for reflective access to this message's fields.
        return Protocol.internal_static_client_net_Packet_PacketHeader_descriptor;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the accessor table to this class and its builder on first use; later calls reuse
        // the bound table.
        return Protocol.internal_static_client_net_Packet_PacketHeader_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Protocol$Packet$PacketHeader.class, Protocol$Packet$PacketHeader$Builder.class);
    }

    public final boolean isInitialized() {
        // Returns the cached answer directly; only the first call runs the checks.
        final byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // Route id and encoding must both be present; encryption and compression may be absent.
        // Example: a header with only encoding set fails here and caches 0.
        if (!this.hasRouteid()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!this.hasEncoding()) {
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
        // Adds tag plus value size for each present field. Example: routeid_ 300 takes 1 tag byte
        // plus 2 varint bytes = 3, encryption takes 2, and encoding of 8 bytes takes 1 tag + 1
        // length + 8 = 10, for 15 before unknown fields.
        int size = 0;
        // has routeid()
        if ((this.bitField0_ & 0x1) == 0x1) {
            size += CodedOutputStream.computeUInt64Size(1, this.routeid_);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            size += CodedOutputStream.computeBoolSize(2, this.encryption_);
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            size += CodedOutputStream.computeBoolSize(3, this.compression_);
        }
        if ((this.bitField0_ & 0x8) == 0x8) {
            size += CodedOutputStream.computeBytesSize(4, this.encoding_);
        }
        size += this.getUnknownFields().getSerializedSize();
        return this.memoizedSerializedSize = size;
    }

    /**
     * <pre>
     * 路由码
     * </pre>
     */
    public final boolean hasRouteid() {
        return (this.bitField0_ & 0x1) == 0x1;
    }

    /**
     * <pre>
     * 路由码
     * </pre>
     */
    public final long getRouteid() {
        // Returns 0 when the field was never set; hasRouteid tells 0 apart from absent.
        return this.routeid_;
    }

    /**
     * <pre>
     * 加密标志
     * </pre>
     *
     * <code>optional bool Encryption = 2;</code>
     */
    public final boolean hasEncryption() {
        return (this.bitField0_ & 0x2) == 0x2;
    }

    /**
     * <pre>
     * 加密标志
     * </pre>
     *
     * <code>optional bool Encryption = 2;</code>
     */
    public final boolean getEncryption() {
        return this.encryption_;
    }

    /**
     * <pre>
     * 压缩标志
     * </pre>
     *
     * <code>optional bool Compression = 3;</code>
     */
    public final boolean hasCompression() {
        return (this.bitField0_ & 0x4) == 0x4;
    }

    /**
     * <pre>
     * 压缩标志
     * </pre>
     *
     * <code>optional bool Compression = 3;</code>
     */
    public final boolean getCompression() {
        return this.compression_;
    }

    /**
     * <pre>
     * 数据编码方式
     * </pre>
     *
     * <code>required bytes Encoding = 4;</code>
     */
    public final boolean hasEncoding() {
        return (this.bitField0_ & 0x8) == 0x8;
    }

    /**
     * <pre>
     * 数据编码方式
     * </pre>
     *
     * <code>required bytes Encoding = 4;</code>
     */
    public final ByteString getEncoding() {
        // When field 4 was not read this returns the default from initFields, not null.
        return this.encoding_;
    }

    private void initFields() {
        this.routeid_ = 0L;
        this.encryption_ = false;
        this.compression_ = false;
        // The default encoding is the bytes of the text "protobuf", built by the protobuf runtime.
        // getEncoding returns it when field 4 is absent, but writeTo never emits it because bit
        // 0x8 stays clear.
        this.encoding_ = Internal.bytesDefaultValue("protobuf");
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before any bytes are written; the returned value is not needed
        // here.
        this.getSerializedSize();
        // Fields are written in ascending field-number order, each only when its presence bit is
        // set, so reading the output back with the parsing constructor restores the same bits.
        if ((this.bitField0_ & 0x1) == 0x1) {
            output.writeUInt64(1, this.routeid_);
        }
        if ((this.bitField0_ & 0x2) == 0x2) {
            output.writeBool(2, this.encryption_);
        }
        if ((this.bitField0_ & 0x4) == 0x4) {
            output.writeBool(3, this.compression_);
        }
        if ((this.bitField0_ & 0x8) == 0x8) {
            output.writeBytes(4, this.encoding_);
        }
        // Unknown fields follow all known fields.
        this.getUnknownFields().writeTo(output);
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        // Java serialization uses the replacement object from the superclass instead of this
        // object's fields.
        return super.writeReplace();
    }

    public final Parser getParserForType() {
        return PARSER;
    }

    public final Protocol$Packet$PacketHeader getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Returns the same default instance under the MessageLite type.
     */
    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final Protocol$Packet$PacketHeader$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final Protocol$Packet$PacketHeader$Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Creates a builder tied to a parent builder, so changes made through it can be reported
        // to that parent.
        return new Protocol$Packet$PacketHeader$Builder(builderParent);
    }

    public final MessageLite.Builder newBuilderForType_2() {
        // Same builder, typed as MessageLite.Builder.
        return newBuilderForType();
    }

    public final Protocol$Packet$PacketHeader$Builder toBuilder() {
        // Copies this message into a new builder; this message itself is left unchanged.
        return Protocol$Packet$PacketHeader.newBuilder(this);
    }

    public final MessageLite.Builder toBuilder_2() {
        // Same builder, typed as MessageLite.Builder.
        return toBuilder();
    }

}
