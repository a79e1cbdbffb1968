/*
 * Holds a packet made of a nested header message (field 1) and a raw byte payload, content_ (field
 * 2), and reads and writes them in the protobuf wire format. The stream constructor loops over
 * tags, merges repeated header occurrences into one header and sends anything unrecognised to
 * unknownFields; the static parse methods go through PARSER instead. bitField0_ marks which fields
 * arrived, bit 1 for header_ and bit 2 for content_, and the size, write and presence methods test
 * those bits. Only the header is required, and it must itself be initialized, while the payload
 * may be absent. The serialized size and the initialization result are cached after the first
 * call.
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

public final class Protocol$DataPacket extends GeneratedMessage
        implements Protocol$DataPacketOrBuilder {

    private static final long serialVersionUID = 0L;

    Protocol$DataPacket(GeneratedMessage.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Private and used only for defaultInstance, so header_ and content_ stay null until the
     * static block runs initFields.
     */
    private Protocol$DataPacket(boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Reads tags until the stream ends (tag 0) or parseUnknownField stops at an end-group tag. Tag
     * 10 is field 1 and tag 18 is field 2, both length-delimited (number << 3 | 2); every other
     * tag is kept as an unknown field.
     */
    Protocol$DataPacket(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        try {
            // Starts from the default header and an empty payload, so the getters never return
            // null even when a field is absent.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            while (done == false) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag) == false) {
                                done = true;
                            }
                            break;
                        case 10:
                            Protocol$DataPacket$DataHeader$Builder subBuilder = null;
                            // A header seen earlier is turned into a builder, so the new
                            // occurrence merges into it instead of replacing it.
                            if ((bitField0_ & 1) == 1) {
                                subBuilder = header_.toBuilder();
                            }
                            header_ = (Protocol$DataPacket$DataHeader) input.readMessage(
                                    Protocol$DataPacket$DataHeader.PARSER,
                                    extensionRegistry);

                            // When merging, a value the first header set and the second left out
                            // is kept, and a value present in both comes from the later one.
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(header_);
                                // buildPartial lets a header with missing required fields through
                                // here; isInitialized reports the gap later.
                                header_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 1;
                            break;
                        case 18:
                            bitField0_ |= 2;
                            // The payload is kept as raw bytes, and a later occurrence replaces an
                            // earlier one rather than being appended.
                            content_ = input.readBytes();
                            break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partial packet to the exception so the fields read so far
                        // stay reachable.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    // The unknown fields are kept even when parsing fails, matching the partial
                    // packet attached above.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable e) {
            // Lets the checked parse exception escape a constructor that does not declare it.
            throw sneakyThrow(e);
        }
    }

    public static Protocol$DataPacket getDefaultInstance() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return Protocol.internal_static_client_net_DataPacket_descriptor;
    }

    /**
     * Defaults shared by the parsing constructor and defaultInstance.
     */
    private void initFields() {
        header_ = Protocol$DataPacket$DataHeader.getDefaultInstance();
        content_ = ByteString.EMPTY;
    }

    public static Protocol$DataPacket$Builder newBuilder() {
        return Protocol$DataPacket$Builder.create();
    }

    public static Protocol$DataPacket$Builder newBuilder(
            Protocol$DataPacket prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * The delimited forms read a varint length prefix first, so several packets can follow one
     * another on one stream.
     */
    public static Protocol$DataPacket parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseDelimitedFrom(input);
    }

    public static Protocol$DataPacket parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {

        return (Protocol$DataPacket) PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(data);
    }

    public static Protocol$DataPacket parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {

        return (Protocol$DataPacket) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Protocol$DataPacket parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(input);
    }

    public static Protocol$DataPacket parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(input);
    }

    public static Protocol$DataPacket parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(data);
    }

    public static Protocol$DataPacket parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket) PARSER.parseFrom(data, extensionRegistry);
    }

    public ByteString getContent() {
        // When the field is absent this is the empty ByteString from initFields; use hasContent to
        // tell an empty payload from a missing one.
        return content_;
    }

    @Override
    public Protocol$DataPacket getDefaultInstanceForType() {
        return Protocol$DataPacket.defaultInstance;
    }

    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    public Protocol$DataPacket$DataHeader getHeader() {
        // When the field is absent this is the default DataHeader; use hasHeader to tell that
        // apart from a header that was sent.
        return header_;
    }

    public Protocol$DataPacket$DataHeaderOrBuilder getHeaderOrBuilder() {
        // Returns the same object as getHeader, since a built packet holds no header builder.
        return header_;
    }

    @Override
    public Parser getParserForType() {
        return Protocol$DataPacket.PARSER;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not computed yet.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if ((bitField0_ & 1) == 1) {
            // The size covers the tag, a length prefix and the header's own size, which the header
            // caches in turn.
            size += CodedOutputStream.computeMessageSize(1, header_);
        }

        if ((bitField0_ & 2) == 2) {
            // A 300-byte payload costs 1 tag byte + 2 length bytes (300 needs a two-byte varint) +
            // 300 = 303 bytes.
            size += CodedOutputStream.computeBytesSize(2, content_);
        }

        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public boolean hasContent() {
        // Bit 2 is set only when tag 18 was read, whatever the payload length.
        return (bitField0_ & 2) == 2;
    }

    public boolean hasHeader() {
        return (bitField0_ & 1) == 1;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {

        return Protocol.internal_static_client_net_DataPacket_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Protocol$DataPacket.class,
                        Protocol$DataPacket$Builder.class);
    }

    @Override
    public boolean isInitialized() {
        // Cache states: -1 not yet checked, 0 incomplete, 1 complete.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        // The header is required, so a packet parsed without tag 10 fails here.
        if (hasHeader() == false) {
            memoizedIsInitialized = 0;
            return false;
        }

        // The check recurses, so a header missing its own required fields makes the whole packet
        // incomplete.
        if (getHeader().isInitialized() == false) {
            memoizedIsInitialized = 0;
            return false;
        }
        // content_ plays no part: a packet with a complete header and no payload counts as
        // initialized.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Protocol$DataPacket$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected Protocol$DataPacket$Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {
        return new Protocol$DataPacket$Builder(parent);
    }

    public final MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    @Override
    public Protocol$DataPacket$Builder toBuilder() {
        return newBuilder(this);
    }

    public final MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    @Override
    protected Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first, including header_'s, so writeMessage can write the header's
        // length prefix from the cached value.
        getSerializedSize();
        if ((bitField0_ & 1) == 1) {
            output.writeMessage(1, header_);
        }

        if ((bitField0_ & 2) == 2) {
            output.writeBytes(2, content_);
        }
        // Preserved unknown fields are appended after the known fields.
        getUnknownFields().writeTo(output);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Field numbers matching tags 10 and 18 in the parsing constructor.
     */
    public static final int HEADER_FIELD_NUMBER = 1;
    public static final int CONTENT_FIELD_NUMBER = 2;
    /**
     * Shared parser behind the static parse methods and getParserForType.
     */
    public static Parser PARSER = new Protocol$DataPacket$1();
    /**
     * Built without init, so its fields stay null until the static block runs initFields.
     */
    private static final Protocol$DataPacket defaultInstance = new Protocol$DataPacket(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Default DataHeader until field 1 is read; a repeated field 1 merges into it.
     */
    Protocol$DataPacket$DataHeader header_;
    /**
     * Presence bits: 1 for header_, 2 for content_.
     */
    int bitField0_;
    private final UnknownFieldSet unknownFields;
    ByteString content_;

    static {
        // Runs after defaultInstance exists, so the default packet gets its default header and
        // empty payload.
        defaultInstance.initFields();
    }
}
