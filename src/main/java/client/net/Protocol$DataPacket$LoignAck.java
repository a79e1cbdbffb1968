/*
 * Holds a message with two required string fields, randomStr_ (field 1) and sid_ (field 2), and
 * reads and writes them in the protobuf wire format. Parsing goes either through PARSER, whose
 * result each static parse method casts, or through the stream constructor, which loops over tags
 * and keeps unrecognised fields in unknownFields. bitField0_ records which fields arrived, bit 1
 * for randomStr_ and bit 2 for sid_; the presence, size, write and isInitialized methods all test
 * those bits. Each string field holds a String or a ByteString, and the accessors switch between
 * the two forms lazily. The serialized size and the required-field check are computed once and
 * then cached.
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

public final class Protocol$DataPacket$LoignAck extends GeneratedMessage
        implements Protocol$DataPacket$LoignAckOrBuilder {

    private static final long serialVersionUID = 0L;

    /**
     * Used when a builder produces a message; the unknown fields the builder gathered become this
     * message's final set.
     */
    Protocol$DataPacket$LoignAck(GeneratedMessage.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Private and used only for defaultInstance, so randomStr_ and sid_ stay null until the static
     * block runs initFields.
     */
    private Protocol$DataPacket$LoignAck(boolean noInit) {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Reads tags until the stream ends (tag 0) or parseUnknownField stops at an end-group tag. A
     * tag packs field number and wire type as number << 3 | type, so 10 is field 1 with
     * length-delimited type 2 and 18 is field 2; any other tag goes to unknownFields. If a field
     * appears twice, the later bytes overwrite the earlier ones.
     */
    Protocol$DataPacket$LoignAck(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) {
        try {
            // Both fields start as empty strings, so an absent field reads as empty rather than
            // null.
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
                            bitField0_ |= 1;
                            // Kept as raw bytes; UTF-8 decoding waits until getRandomStr is
                            // called.
                            randomStr_ = input.readBytes();
                            break;
                        case 18:
                            bitField0_ |= 2;
                            sid_ = input.readBytes();
                            break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message so a caller can still see the fields
                        // read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Plain IO failures are wrapped so callers see one exception type, still
                        // carrying the partial message.
                        throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    // The unknown fields read so far are kept even on failure, so the partial
                    // message attached above stays consistent.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        } catch (Throwable e) {
            // What arrives here is mostly InvalidProtocolBufferException, a checked type the
            // constructor does not declare; sneakyThrow lets it escape unchanged.
            throw sneakyThrow(e);
        }
    }

    public static Protocol$DataPacket$LoignAck getDefaultInstance() {
        return defaultInstance;
    }

    public static Descriptors.Descriptor getDescriptor() {
        return Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor;
    }

    /**
     * Called by the stream constructor before reading and by the static block for defaultInstance.
     */
    private void initFields() {
        randomStr_ = "";
        sid_ = "";
    }

    public static Protocol$DataPacket$LoignAck$Builder newBuilder() {
        return Protocol$DataPacket$LoignAck$Builder.create();
    }

    public static Protocol$DataPacket$LoignAck$Builder newBuilder(
            Protocol$DataPacket$LoignAck prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static Protocol$DataPacket$LoignAck parseDelimitedFrom(
            InputStream input) throws InvalidProtocolBufferException {
        // Each static parse method delegates to PARSER and casts its result; the delimited forms
        // first read a varint length prefix and parse only that many bytes.
        return (Protocol$DataPacket$LoignAck) PARSER.parseDelimitedFrom(input);
    }

    public static Protocol$DataPacket$LoignAck parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck)
                PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(data);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(data, extensionRegistry);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(input);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {

        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(input);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(input, extensionRegistry);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(data);
    }

    public static Protocol$DataPacket$LoignAck parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Protocol$DataPacket$LoignAck) PARSER.parseFrom(data, extensionRegistry);
    }

    @Override
    public Protocol$DataPacket$LoignAck getDefaultInstanceForType() {
        return Protocol$DataPacket$LoignAck.defaultInstance;
    }

    /**
     * Returns the same instance as getDefaultInstanceForType, typed as MessageLite.
     */
    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    @Override
    public Parser getParserForType() {
        return Protocol$DataPacket$LoignAck.PARSER;
    }

    /**
     * randomStr_ holds either a String or a ByteString. The decoded String replaces the bytes only
     * when bs.isValidUtf8() is true. Otherwise every call decodes again.
     */
    public String getRandomStr() {
        Object ref = randomStr_;
        if (ref instanceof String) {
            return (String) ref;
        }

        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            randomStr_ = s;
        }
        return s;
    }

    /**
     * A String value is encoded once and the ByteString is stored back, so repeated size and write
     * calls reuse it; a later getRandomStr call may turn it back into a String.
     */
    public ByteString getRandomStrBytes() {
        ByteString result;

        Object ref = randomStr_;
        if (ref instanceof String) {
            result = ByteString.copyFromUtf8((String) ref);
            randomStr_ = result;
        } else {
            result = (ByteString) ref;
        }
        return result;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; once stored, the value is returned without checking whether
        // the fields changed.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Only fields whose presence bit is set add to the size. A 5-byte randomStr costs 1 tag
        // byte + 1 length byte + 5 = 7 bytes.
        if ((bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, getRandomStrBytes());
        }

        if ((bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getSidBytes());
        }
        // Unknown fields kept from parsing are written back as well, so they count toward the
        // size.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Caches the same way as getRandomStr: valid UTF-8 bytes are replaced by the decoded String,
     * while invalid bytes are decoded again on every call.
     */
    public String getSid() {
        Object ref = sid_;
        if (ref instanceof String) {
            return (String) ref;
        }

        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            sid_ = s;
        }
        return s;
    }

    /**
     * Same String-to-ByteString swap as getRandomStrBytes, applied to sid_.
     */
    public ByteString getSidBytes() {
        Object ref = sid_;
        ByteString result;
        if (ref instanceof String) {
            result = ByteString.copyFromUtf8((String) ref);
            sid_ = result;
        } else {
            result = (ByteString) ref;
        }
        return result;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    public boolean hasRandomStr() {
        // Presence comes from the bit, not from the value, so a field read with empty content
        // still counts as present.
        return (bitField0_ & 1) == 1;
    }

    public boolean hasSid() {
        return (bitField0_ & 2) == 2;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
            {

        // Binds the descriptor's reflective accessors to this class and its builder;
        // ensureFieldAccessorsInitialized does that setup on first use and returns the table.
        return Protocol.internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Protocol$DataPacket$LoignAck.class,
                        Protocol$DataPacket$LoignAck$Builder.class);

    }

    @Override
    public boolean isInitialized() {
        // Cache states: -1 not yet checked, 0 a required field is missing, 1 complete.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }

        // Both fields are required; a message parsed with only tag 10, for example, is reported as
        // not initialized.
        if (hasRandomStr() == false) {
            memoizedIsInitialized = 0;
            return false;
        }

        if (hasSid() == false) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public Protocol$DataPacket$LoignAck$Builder newBuilderForType()
            {
        return newBuilder();
    }

    @Override
    protected Protocol$DataPacket$LoignAck$Builder newBuilderForType(
            GeneratedMessage.BuilderParent parent) {

        // Builder tied to a parent, so that changes can be reported up to an enclosing builder.
        return new Protocol$DataPacket$LoignAck$Builder(parent);
    }

    /**
     * Same as newBuilderForType, typed as MessageLite.Builder.
     */
    public final MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    @Override
    public Protocol$DataPacket$LoignAck$Builder toBuilder() {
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
        // Fills the size cache and, through getRandomStrBytes and getSidBytes, turns String values
        // into ByteStrings before anything is written.
        getSerializedSize();
        // Fields go out in field-number order, followed by the preserved unknown fields.
        if ((bitField0_ & 1) == 1) {
            output.writeBytes(1, getRandomStrBytes());
        }

        if ((bitField0_ & 2) == 2) {
            output.writeBytes(2, getSidBytes());
        }
        getUnknownFields().writeTo(output);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Wire field numbers, matching tags 10 and 18 in the parsing constructor.
     */
    public static final int RANDOM_STR_FIELD_NUMBER = 1;
    public static final int SID_FIELD_NUMBER = 2;
    /**
     * Shared parser behind every static parse method and getParserForType.
     */
    public static Parser PARSER = new Protocol$DataPacket$LoignAck$1();
    /**
     * Built with the no-init constructor, so its fields stay null until the static block below
     * runs initFields.
     */
    private static final Protocol$DataPacket$LoignAck defaultInstance = new Protocol$DataPacket$LoignAck(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 for randomStr_, 2 for sid_.
     */
    int bitField0_;
    /**
     * Holds a String or a ByteString, depending on which accessor ran last.
     */
    Object randomStr_;
    Object sid_;
    /**
     * Unknown fields read from the wire; writeTo writes them back and getSerializedSize counts
     * them.
     */
    private final UnknownFieldSet unknownFields;

    static {
        // Must run after defaultInstance is created, which is why this block comes after the field
        // declarations.
        defaultInstance.initFields();
    }
}
