/*
 * Holds one enum field, the sub type, as an immutable protobuf message that counts as valid only
 * when that field is present. Bytes enter through the static parseFrom overloads, which pass them
 * to PARSER, whose parsePartialFrom simply calls the private stream constructor. That constructor
 * reads tags until the input ends, stores a recognised sub type and sets presence bit 0x1, and
 * keeps anything else as unknown fields. Output runs the other way: getSerializedSize computes and
 * caches the length, and writeTo emits field 1 only when its bit is set, then the unknown fields.
 * Changes go through a builder from newBuilder or toBuilder.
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
 *业务层协议 
 * </pre>
 *
 * Protobuf type {@code client.net.chat.BusinessPacket.BusinessHeader}
 */
public  final class Chat$BusinessPacket$BusinessHeader extends
        GeneratedMessage
        implements Chat$BusinessPacket$BusinessHeaderOrBuilder {
    // Use newBuilder() to construct.
    Chat$BusinessPacket$BusinessHeader(GeneratedMessage.Builder builder) {
        // Keeps any unknown fields the builder carried, so building from a parsed-and-edited
        // message does not drop them.
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only by the static initializer; unknown fields start as the shared empty set, and
     * initFields fills the sub type afterwards.
     */
    private Chat$BusinessPacket$BusinessHeader(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final Chat$BusinessPacket$BusinessHeader defaultInstance;
    public static Chat$BusinessPacket$BusinessHeader getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Chat$BusinessPacket$BusinessHeader getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Final, yet each constructor assigns it exactly once; the parsing constructor does so in its
     * finally block.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    private Chat$BusinessPacket$BusinessHeader(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults are set before reading, so input without field 1 leaves subType_ at TYPE_SR
        // with the presence bit clear: hasSubType is false while getSubType still returns TYPE_SR.
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag of 0 means the input is exhausted and ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // parseUnknownField returns false on an end-group tag, which also ends
                        // this message.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
                    case 8: {
                        int rawValue = input.readEnum();
                        // valueOf returns null for a number with no matching constant; that number
                        // is kept as unknown varint field 1 so re-serializing preserves it, and
                        // the presence bit stays clear. If field 1 appears twice, the later value
                        // wins.
                        Chat$SubType value = Chat$SubType.valueOf(rawValue);
                        if (value == null) {
                            unknownFields.mergeVarintField(1, rawValue);
                        } else {
                            bitField0_ |= 0x00000001;
                            subType_ = value;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly read message to the exception so the caller can see what was
            // parsed before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so the unfinished message attached to an
            // exception still has its unknown fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
        return Chat.internal_static_client_net_chat_BusinessPacket_BusinessHeader_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return Chat.internal_static_client_net_chat_BusinessPacket_BusinessHeader_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Chat$BusinessPacket$BusinessHeader.class, Chat$BusinessPacket$BusinessHeader$Builder.class);
    }

    /**
     * Every static parseFrom overload delegates here. parsePartialFrom does not check the required
     * field, but AbstractParser.parseFrom then calls isInitialized and throws if the sub type is
     * absent.
     */
    public static Parser PARSER =
            new AbstractParser() {
                public Chat$BusinessPacket$BusinessHeader parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Chat$BusinessPacket$BusinessHeader(input, extensionRegistry);
                }
            };

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    /**
     * Bit 0x1 records whether the sub type was explicitly set. This bit, not subType_, decides
     * hasSubType, the size and what writeTo emits.
     */
    int bitField0_;
    public static final int SUB_TYPE_FIELD_NUMBER = 1;
    Chat$SubType subType_;
    /**
     * <pre>
     *子协议类型
     * </pre>
     */
    public  boolean hasSubType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *子协议类型
     * </pre>
     */
    public  Chat$SubType getSubType() {
        return subType_;
    }

    /**
     * TYPE_SR is the value seen both by the default instance and at the start of every parse.
     */
    private void initFields() {
        subType_ = Chat$SubType.TYPE_SR;
    }
    /**
     * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true. Caching is sound
     * because the message never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasSubType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size cache before writing; the returned value itself is not used here.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Writes the enum's wire number, not its ordinal.
            output.writeEnum(1, subType_.getNumber());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; the size is computed once and reused, since the message is
     * immutable.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // A tag byte plus the varint length of the number: a number from 0 to 127 takes one
            // byte, so the field costs 2 bytes.
            size += CodedOutputStream
                    .computeEnumSize(1, subType_.getNumber());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }
    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException { return super.writeReplace(); }
    private static final long serialVersionUID = 0L;
    /**
     * Each parseFrom overload casts PARSER's result and throws InvalidProtocolBufferException on
     * malformed bytes or a missing sub type.
     */
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(data);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(data, extensionRegistry);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(data);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(data, extensionRegistry);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(input);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes; returns null if the stream
     * is already at its end.
     */
    public static  Chat$BusinessPacket$BusinessHeader parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseDelimitedFrom(input);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(input);
    }
    public static  Chat$BusinessPacket$BusinessHeader parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Chat$BusinessPacket$BusinessHeader) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Chat$BusinessPacket$BusinessHeader$Builder newBuilder() { return Chat$BusinessPacket$BusinessHeader$Builder.create(); }
    @Override
    public Chat$BusinessPacket$BusinessHeader$Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's fields, including its presence bit, into a fresh builder.
     */
    public static Chat$BusinessPacket$BusinessHeader$Builder newBuilder(Chat$BusinessPacket$BusinessHeader prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Chat$BusinessPacket$BusinessHeader$Builder toBuilder() { return newBuilder(this); }

    /**
     * Builds with a parent so that edits to a header nested inside another builder notify that
     * outer builder.
     */
    @Override
    protected Chat$BusinessPacket$BusinessHeader$Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
        Chat$BusinessPacket$BusinessHeader$Builder builder = new Chat$BusinessPacket$BusinessHeader$Builder(parent);
        return builder;
    }

    static {
        // The default instance keeps the presence bit clear, so it reports no sub type and fails
        // isInitialized.
        defaultInstance = new Chat$BusinessPacket$BusinessHeader(true);
        defaultInstance.initFields();
    }
}
