/*
 * Holds one protobuf message with five scalar fields and turns it to and from the wire format. The
 * parsing constructor reads tags off a CodedInputStream, stores each known field and sets its bit
 * in bitField0_, and keeps unrecognised tags in unknownFields. getSerializedSize and writeTo use
 * the same presence bits, so only fields that were parsed or set are written, followed by the
 * unknown fields. Every static parse method goes through the shared PARSER, and isInitialized
 * reports whether the required fields arrived. The sid field is held as either a String or a
 * ByteString and converted lazily by its two getters.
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

public final class Protocol$DataPacket$DataHeader extends GeneratedMessage
        implements Protocol$DataPacket$DataHeaderOrBuilder {

    private static final long serialVersionUID = 0L;

    /* 当前类为Message类，所属一个静态PARSER对象 */
    public static Parser PARSER = new Protocol$DataPacket$DataHeader$1();

    /* 定义常量 */
    public static final int BTYPE_FIELD_NUMBER = 2;
    /**
     * Each constant is the field number used in that field's wire tag (field << 3 | wire type);
     * for example, DTYPE 5 with varint type 0 gives tag 40, as matched in the parsing constructor.
     */
    public static final int DTYPE_FIELD_NUMBER = 5;
    public static final int PTYPE_FIELD_NUMBER = 1;
    public static final int SID_FIELD_NUMBER = 3;
    public static final int UID_FIELD_NUMBER = 4;

    /**
     * The private constructor skips initFields, so the static block below must set the defaults.
     */
    private static final Protocol$DataPacket$DataHeader defaultInstance = new Protocol$DataPacket$DataHeader(true);

    static {
        // Without this call sid_ would stay null on the default instance and getSid would throw a
        // NullPointerException when casting and decoding it.
        defaultInstance.initFields();
    }

    /**
     * Fields with tags this class does not recognise; they are kept so that getSerializedSize
     * counts them and writeTo emits them again.
     */
    private final UnknownFieldSet unknownFields;
    /**
     * -1 means the size is not yet computed; after the first call, getSerializedSize returns the
     * cached value.
     */
    private int memoizedSerializedSize = -1;
    /**
     * -1 means not yet checked, 0 means a required field is missing and 1 means all required
     * fields are present.
     */
    private byte memoizedIsInitialized = -1;

    /* 定义消息体 */
    int bitField0_;
    /**
     * bitField0_ above records presence with bit 1 for ptype_, 2 for btype_, 4 for sid_, 8 for
     * uid_ and 16 for dtype_, because a value of 0 alone cannot tell an absent field from a set
     * one.
     */
    int ptype_;
    int btype_;
    /**
     * Holds either a String or the raw ByteString read from the wire; getSid and getSidBytes swap
     * it to the form they need.
     */
    Object sid_;
    /**
     * Read with readUInt64 into a signed long, so values above Long.MAX_VALUE show up as negative
     * numbers.
     */
    long uid_;
    int dtype_;

    // 利用codedinputstream解析bytes数据
    Protocol$DataPacket$DataHeader(CodedInputStream input,
                                           ExtensionRegistryLite extensionRegistry) {
        super();
        try {
            // Defaults are set first so that fields missing from the input keep 0 or "".
            initFields();

            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        default:
                            // Unknown tags are copied into the builder; a false return, for
                            // example on an end-group tag, stops parsing.
                            if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                continue;
                            done = true;
                            break;
                        case 0:
                            done = true;
                            break;
                        // Tags 8, 16, 32 and 40 are fields 1, 2, 4 and 5 with varint wire type 0.
                        case 8:
                            this.bitField0_ |= 1;
                            this.ptype_ = input.readUInt32();
                            break;
                        case 16:
                            this.bitField0_ |= 2;
                            this.btype_ = input.readUInt32();
                            break;
                        // Tag 26 is field 3 with length-delimited type 2; the bytes are stored
                        // undecoded and turned into a String only when getSid asks.
                        case 26:
                            this.bitField0_ |= 4;
                            this.sid_ = input.readBytes();
                            break;
                        case 32:
                            this.bitField0_ |= 8;
                            this.uid_ = input.readUInt64();
                            break;
                        case 40:
                            this.bitField0_ |= 16;
                            this.dtype_ = input.readUInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this partly filled message lets the caller see the fields read before
                // the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are converted so callers only deal with
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even on failure, so the final unknownFields is always assigned and the
                // unfinished message stays usable.
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        } catch (Throwable undeclared) {
            // checked parse errors are passed on without being declared
            throw rethrow$(undeclared);
        }
    }

    /**
     * Used when a builder produces a message; this constructor sets only unknownFields itself.
     */
    Protocol$DataPacket$DataHeader(GeneratedMessage.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    // constructor for create default instance
    private Protocol$DataPacket$DataHeader(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Protocol$DataPacket$DataHeader getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor;
    }

    public static Protocol$DataPacket$DataHeader parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Every static parse method delegates to PARSER and casts its untyped result.
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(data);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(data);
    }

    /**
     * sid_ starts as an empty String, so getSid returns it without decoding.
     */
    private void initFields() {
        this.ptype_ = 0;
        this.btype_ = 0;
        this.sid_ = "";
        this.uid_ = 0L;
        this.dtype_ = 0;
    }

    // get new builder
    public static Protocol$DataPacket$DataHeader$Builder newBuilder() {
        // 1. 创建一个builder
        return Protocol$DataPacket$DataHeader$Builder.create();
    }

    /**
     * Copies the prototype's fields into a fresh builder through mergeFrom.
     */
    public static Protocol$DataPacket$DataHeader$Builder newBuilder(Protocol$DataPacket$DataHeader prototype) {
        // 1. 创建一个builder
        return newBuilder().mergeFrom(prototype);
    }

    public static Protocol$DataPacket$DataHeader parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseDelimitedFrom(input);
    }

    public static Protocol$DataPacket$DataHeader parseDelimitedFrom(InputStream input,
                                                                    ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(ByteString data,
                                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(input);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(CodedInputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(input);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(InputStream input,
                                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket$DataHeader parseFrom(byte[] data,
                                                           ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$DataHeader) PARSER.parseFrom(data, extensionRegistry);
    }

    public final int getBtype() {
        return this.btype_;
    }

    // return final class Protocol$DataPacket$DataHeader
    public final Protocol$DataPacket$DataHeader getDefaultInstanceForType() {
        return defaultInstance;
    }

    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public final int getDtype() {
        return this.dtype_;
    }

    public final Parser getParserForType() {
        return PARSER;
    }

    public final int getPtype() {
        return this.ptype_;
    }

    public final int getSerializedSize() {
        int i = -1;
        int size = this.memoizedSerializedSize;
        if (size != i)
            return size;
        size = 0;
        // Only fields whose presence bit is set add to the size; for example, ptype_ = 5 costs 1
        // tag byte plus 1 varint byte, so 2.
        if ((0x1 & this.bitField0_) == 1)
            size = 0 + CodedOutputStream.computeUInt32Size(1, this.ptype_);
        if ((0x2 & this.bitField0_) == 2)
            size += CodedOutputStream.computeUInt32Size(2, this.btype_);
        // getSidBytes may replace a String in sid_ with its UTF-8 ByteString here.
        if ((0x4 & this.bitField0_) == 4)
            size += CodedOutputStream.computeBytesSize(3, getSidBytes());
        if ((0x8 & this.bitField0_) == 8)
            size += CodedOutputStream.computeUInt64Size(4, this.uid_);
        if ((0x10 & this.bitField0_) == 16)
            size += CodedOutputStream.computeUInt32Size(5, this.dtype_);
        // Unknown fields are counted as well, matching what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    public final String getSid() {
        Object sid = this.sid_;
        if ((sid instanceof String))
            return (String) sid;
        String s = ((ByteString) sid).toStringUtf8();
        // The decoded String is cached only when the bytes are valid UTF-8, so invalid bytes stay
        // as they are and are written back unchanged.
        if (((ByteString) sid).isValidUtf8())
            this.sid_ = s;
        return s;
    }

    /**
     * Converse of getSid: a String is encoded once and the ByteString is cached for later size and
     * write calls.
     */
    public final ByteString getSidBytes() {
        Object sid = this.sid_;
        if ((sid instanceof String)) {
            sid = ByteString.copyFromUtf8((String) sid);
            this.sid_ = sid;
            return (ByteString) sid;
        }
        return (ByteString) sid;
    }

    public final long getUid() {
        return this.uid_;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final boolean hasBtype() {
        return (0x2 & this.bitField0_) == 2;
    }

    public final boolean hasDtype() {
        return (0x10 & this.bitField0_) == 16;
    }

    public final boolean hasPtype() {
        return (0x1 & this.bitField0_) == 1;
    }

    public final boolean hasSid() {
        return (0x4 & this.bitField0_) == 4;
    }

    public final boolean hasUid() {
        return (0x8 & this.bitField0_) == 8;
    }

    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return Protocol.internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Protocol$DataPacket$DataHeader.class, Protocol$DataPacket$DataHeader$Builder.class);
    }

    /**
     * ptype_, btype_, sid_ and uid_ must be present; dtype_ is not checked, so it may be absent.
     */
    public final boolean isInitialized() {
        boolean initialized = true;
        byte b = this.memoizedIsInitialized;
        // A cached answer of 0 or 1 is reused without checking the bits again.
        if (b != -1) {
            initialized = b == 1;
        } else if (!hasPtype()) {
            this.memoizedIsInitialized = 0;
            initialized = false;
        } else if (!hasBtype()) {
            this.memoizedIsInitialized = 0;
            initialized = false;
        } else if (!hasSid()) {
            this.memoizedIsInitialized = 0;
            initialized = false;
        } else if (!hasUid()) {
            this.memoizedIsInitialized = 0;
            initialized = false;
        } else {
            this.memoizedIsInitialized = 1;
        }
        return initialized;
    }

    public final Protocol$DataPacket$DataHeader$Builder newBuilderForType() {
        return newBuilder();
    }

    protected final Protocol$DataPacket$DataHeader$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new Protocol$DataPacket$DataHeader$Builder(parent);
    }

    public final MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    public final Protocol$DataPacket$DataHeader$Builder toBuilder() {
        return newBuilder(this);
    }

    public final MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size cache before writing; the value is not used here.
        getSerializedSize();
        // Fields are written in field-number order, and only when their presence bit is set,
        // matching getSerializedSize.
        if ((0x1 & this.bitField0_) == 1)
            output.writeUInt32(1, this.ptype_);
        if ((0x2 & this.bitField0_) == 2)
            output.writeUInt32(2, this.btype_);
        if ((0x4 & this.bitField0_) == 4)
            output.writeBytes(3, getSidBytes());
        if ((0x8 & this.bitField0_) == 8)
            output.writeUInt64(4, this.uid_);
        if ((0x10 & this.bitField0_) == 16)
            output.writeUInt32(5, this.dtype_);
        // Unknown fields kept from parsing are written after the known fields.
        getUnknownFields().writeTo(output);
    }

    /**
     * The cast to the type variable T is erased, so any Throwable, checked ones included, leaves
     * unwrapped while the compiler sees only a RuntimeException.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
