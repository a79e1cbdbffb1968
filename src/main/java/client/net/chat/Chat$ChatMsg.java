/*
 * Holds one chat message made of ten optional embedded-message fields, numbered 1 to 10, and
 * converts it to and from the protobuf wire format. The stream constructor reads the fields and
 * sets one bit of bitField0_ for each field it finds. The has methods, getSerializedSize, writeTo
 * and isInitialized all test those same bits, so each bit must stay paired with its field slot.
 * Every static parseFrom and parseDelimitedFrom helper delegates to the shared PARSER, and changes
 * go through Chat$ChatMsg$Builder. The serialized size and the initialization result are computed
 * on first use and cached in the memoized fields.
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
 * Reflection features such as field lookup by name go through the descriptor and accessor table.
 * Size, write and parse test the presence bits directly.
 */
public final class Chat$ChatMsg extends GeneratedMessage implements
        Chat$ChatMsgOrBuilder {
    /**
     * Shared instance with no presence bits set and every slot holding its type's default,
     * returned by getDefaultInstance and getDefaultInstanceForType.
     */
    private static final Chat$ChatMsg defaultInstance;
    private static final long serialVersionUID = 0L;
    /**
     * Field numbers as they appear on the wire, each matching one case of the parse loop; for
     * example DR_FIELD_NUMBER 2 gives tag (2 << 3) | 2 = 18.
     */
    public static final int DR_FIELD_NUMBER = 2;
    public static final int HISTORY_RESULT_FIELD_NUMBER = 8;
    public static final int LATEST_RESULT_FIELD_NUMBER = 9;
    public static final int MSG_FIELD_NUMBER = 5;
    public static final int REQ_HISTORY_FIELD_NUMBER = 6;
    public static final int REQ_LATEST_FIELD_NUMBER = 7;
    public static final int RR_FIELD_NUMBER = 3;
    public static final int SN_FIELD_NUMBER = 4;
    public static final int SR_FIELD_NUMBER = 1;
    public static final int UNREAD_MSG_FIELD_NUMBER = 10;
    /**
     * Assigned in the static block, ahead of the default instance, and used by every static parse
     * helper and by getParserForType.
     */
    public static Parser PARSER;
    /**
     * Presence bits, where field number n uses bit value 1 << (n - 1): sr_ (field 1) is 1, dr_
     * (field 2) is 2, and unreadMsg_ (field 10) is 512. Only these bits mark a field as present;
     * an absent slot still holds a default instance once initFields has run.
     */
    int bitField0_;
    Chat$DR dr_;
    Chat$HistroyResult historyResult_;
    Chat$LatestResult latestResult_;
    Chat$Msg msg_;
    /**
     * -1 means not yet computed, 0 means false and 1 means true; isInitialized fills it on its
     * first call and answers from it afterwards.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs; later calls return the stored byte count without
     * walking the fields again.
     */
    private int memoizedSerializedSize;
    Chat$ReqHistory reqHistory_;
    Chat$ReqLatest reqLatest_;
    Chat$RR rr_;
    Chat$SN sn_;
    Chat$SR sr_;
    /**
     * Fields whose tags match none of the ten cases; getSerializedSize counts them and writeTo
     * writes them after the known fields.
     */
    private final UnknownFieldSet unknownFields;
    Chat$UnReadMsgs unreadMsg_;

    static {
        PARSER = new Chat$ChatMsg$1();
        // The boolean constructor skips initFields, so it is called here to put each type's
        // default instance in every slot of the shared default.
        defaultInstance = new Chat$ChatMsg(true);
        defaultInstance.initFields();
    }

    /**
     * Reads tags until end of input or until parseUnknownField declines a tag, storing each of the
     * ten message fields and setting its presence bit.
     */
    Chat$ChatMsg(CodedInputStream codedInputStream,
                         ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // Both caches start at -1 so that size and initialization are worked out on demand, after
        // parsing has finished.
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Slots get their defaults before reading, so a field missing from the input reads back as
        // its default instance and not as null.
        initFields();
        // Collects unrecognized fields during the loop; it is built into the final unknownFields
        // in the finally block.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Each tag is (field number << 3) | 2, the wire type of an embedded message.
                int tag = codedInputStream.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the loop normally.
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is (1 << 3) | 2, field 1, stored in sr_ with presence bit 1.
                    case 10: {
                        Chat$SR$Builder subBuilder;
                        // If this field was already read, its old value is captured in subBuilder
                        // before the read replaces sr_, and the new value is merged over it.
                        // Repeats therefore combine instead of the last one simply winning.
                        // buildPartial keeps a merged value that lacks required fields from
                        // throwing mid-parse.
                        if ((this.bitField0_ & 1) == 1) {
                            subBuilder = this.sr_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.sr_ = (Chat$SR) codedInputStream.readMessage(
                                Chat$SR.PARSER, extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.sr_);
                            this.sr_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 1;
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2, field 2, stored in dr_ with bit 2, and a repeat is
                    // merged the same way as for tag 10.
                    case 18: {
                        Chat$DR$Builder subBuilder;
                        if ((this.bitField0_ & 2) == 2) {
                            subBuilder = this.dr_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.dr_ = (Chat$DR) codedInputStream.readMessage(
                                Chat$DR.PARSER, extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.dr_);
                            this.dr_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 2;
                        break;
                    }
                    // Tag 26 is (3 << 3) | 2, field 3, stored in rr_ with bit 4.
                    case 26: {
                        Chat$RR$Builder subBuilder;
                        if ((this.bitField0_ & 4) == 4) {
                            subBuilder = this.rr_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.rr_ = (Chat$RR) codedInputStream.readMessage(
                                Chat$RR.PARSER, extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.rr_);
                            this.rr_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 4;
                        break;
                    }
                    // Tag 34 is (4 << 3) | 2, field 4, stored in sn_ with bit 8.
                    case 34: {
                        Chat$SN$Builder subBuilder;
                        if ((this.bitField0_ & 8) == 8) {
                            subBuilder = this.sn_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.sn_ = (Chat$SN) codedInputStream.readMessage(
                                Chat$SN.PARSER, extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.sn_);
                            this.sn_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 8;
                        break;
                    }
                    // Tag 42 is (5 << 3) | 2, field 5, stored in msg_ with bit 16.
                    case 42: {
                        Chat$Msg$Builder subBuilder;
                        if ((this.bitField0_ & 16) == 16) {
                            subBuilder = this.msg_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.msg_ = (Chat$Msg) codedInputStream.readMessage(
                                Chat$Msg.PARSER, extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.msg_);
                            this.msg_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 16;
                        break;
                    }
                    // Tag 50 is (6 << 3) | 2, field 6, stored in reqHistory_ with bit 32.
                    case 50: {
                        Chat$ReqHistory$Builder subBuilder;
                        if ((this.bitField0_ & 32) == 32) {
                            subBuilder = this.reqHistory_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.reqHistory_ = (Chat$ReqHistory) codedInputStream
                                .readMessage(Chat$ReqHistory.PARSER,
                                        extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.reqHistory_);
                            this.reqHistory_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 32;
                        break;
                    }
                    // Tag 58 is (7 << 3) | 2, field 7, stored in reqLatest_ with bit 64.
                    case 58: {
                        Chat$ReqLatest$Builder subBuilder;
                        if ((this.bitField0_ & 64) == 64) {
                            subBuilder = this.reqLatest_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.reqLatest_ = (Chat$ReqLatest) codedInputStream
                                .readMessage(Chat$ReqLatest.PARSER,
                                        extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.reqLatest_);
                            this.reqLatest_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 64;
                        break;
                    }
                    // Tag 66 is (8 << 3) | 2, field 8, stored in historyResult_ with bit 128.
                    case 66: {
                        Chat$HistroyResult$Builder subBuilder;
                        if ((this.bitField0_ & 128) == 128) {
                            subBuilder = this.historyResult_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.historyResult_ = (Chat$HistroyResult) codedInputStream
                                .readMessage(Chat$HistroyResult.PARSER,
                                        extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.historyResult_);
                            this.historyResult_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 128;
                        break;
                    }
                    // Tag 74 is (9 << 3) | 2, field 9, stored in latestResult_ with bit 256.
                    case 74: {
                        Chat$LatestResult$Builder subBuilder;
                        if ((this.bitField0_ & 256) == 256) {
                            subBuilder = this.latestResult_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.latestResult_ = (Chat$LatestResult) codedInputStream
                                .readMessage(Chat$LatestResult.PARSER,
                                        extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.latestResult_);
                            this.latestResult_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 256;
                        break;
                    }
                    // Tag 82 is (10 << 3) | 2, field 10, stored in unreadMsg_ with bit 512.
                    case 82: {
                        Chat$UnReadMsgs$Builder subBuilder;
                        if ((this.bitField0_ & 512) == 512) {
                            subBuilder = this.unreadMsg_.toBuilder();
                        } else {
                            subBuilder = null;
                        }
                        this.unreadMsg_ = (Chat$UnReadMsgs) codedInputStream
                                .readMessage(Chat$UnReadMsgs.PARSER,
                                        extensionRegistryLite);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.unreadMsg_);
                            this.unreadMsg_ = subBuilder.buildPartial();
                        }
                        this.bitField0_ |= 512;
                        break;
                    }
                    default:
                        // Unrecognized tags are kept in unknownFields so that writeTo emits them
                        // again. When parseUnknownField returns false, the loop stops without
                        // reading further.
                        if (parseUnknownField(codedInputStream, unknownFields,
                                extensionRegistryLite, tag)) {
                            break;
                        }
                        done = true;
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read message is attached to the exception, so a caller can still see the
            // fields that were parsed before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Any other I/O error is wrapped, so callers only ever see
            // InvalidProtocolBufferException, and it also carries the partial message.
            throw new InvalidProtocolBufferException(e.getMessage())
                    .setUnfinishedMessage(this);
        } finally {
            // This runs on both success and failure, so the final unknownFields field is assigned
            // on every path, including the one where the partial message leaves through the
            // exception.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Takes only the unknown fields from the builder and sets fresh caches. This constructor
     * assigns no field slots and no presence bits.
     */
    Chat$ChatMsg(GeneratedMessage.Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Called only from the static block to make the default instance. It skips initFields and
     * starts with the empty UnknownFieldSet.
     */
    private Chat$ChatMsg(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Chat$ChatMsg getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Descriptor held by the outer Chat class; the reflection-based methods of GeneratedMessage
     * read field definitions from it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return Chat.internal_static_client_net_chat_ChatMsg_descriptor;
    }

    /**
     * Points every slot at its type's shared default instance without touching bitField0_, so
     * every field still reads as absent.
     */
    private void initFields() {
        this.sr_ = Chat$SR.getDefaultInstance();
        this.dr_ = Chat$DR.getDefaultInstance();
        this.rr_ = Chat$RR.getDefaultInstance();
        this.sn_ = Chat$SN.getDefaultInstance();
        this.msg_ = Chat$Msg.getDefaultInstance();
        this.reqHistory_ = Chat$ReqHistory.getDefaultInstance();
        this.reqLatest_ = Chat$ReqLatest.getDefaultInstance();
        this.historyResult_ = Chat$HistroyResult.getDefaultInstance();
        this.latestResult_ = Chat$LatestResult.getDefaultInstance();
        this.unreadMsg_ = Chat$UnReadMsgs.getDefaultInstance();
    }

    public static Chat$ChatMsg$Builder newBuilder() {
        return Chat$ChatMsg$Builder.create();
    }

    /**
     * Starts from an empty builder and merges chatMsg into it, so the builder begins with the
     * present fields of chatMsg.
     */
    public static Chat$ChatMsg$Builder newBuilder(Chat$ChatMsg chatMsg) {
        return newBuilder().mergeFrom(chatMsg);
    }

    /**
     * Expects a varint length prefix before the message bytes, as written by writeDelimitedTo, so
     * several messages can be read one after another from one stream.
     */
    public static Chat$ChatMsg parseDelimitedFrom(InputStream inputStream)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseDelimitedFrom(inputStream);
    }

    public static Chat$ChatMsg parseDelimitedFrom(InputStream inputStream,
                                                  ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseDelimitedFrom(inputStream,
                extensionRegistryLite);
    }

    /**
     * The parseFrom overloads differ only in input source and in whether an extension registry is
     * passed; each delegates to PARSER and casts the result.
     */
    public static Chat$ChatMsg parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(byteString);
    }

    public static Chat$ChatMsg parseFrom(ByteString byteString,
                                         ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(byteString,
                extensionRegistryLite);
    }

    public static Chat$ChatMsg parseFrom(CodedInputStream codedInputStream)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(codedInputStream);
    }

    public static Chat$ChatMsg parseFrom(CodedInputStream codedInputStream,
                                         ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(codedInputStream,
                extensionRegistryLite);
    }

    public static Chat$ChatMsg parseFrom(InputStream inputStream)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(inputStream);
    }

    public static Chat$ChatMsg parseFrom(InputStream inputStream,
                                         ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER
                .parseFrom(inputStream, extensionRegistryLite);
    }

    public static Chat$ChatMsg parseFrom(byte[] bArr)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(bArr);
    }

    public static Chat$ChatMsg parseFrom(byte[] bArr,
                                         ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (Chat$ChatMsg) PARSER.parseFrom(bArr, extensionRegistryLite);
    }

    @Override
    public final Chat$ChatMsg getDefaultInstanceForType() {
        return defaultInstance;
    }

    /**
     * Returns the same shared default as getDefaultInstanceForType.
     */
    public final MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }

    /**
     * Returns the stored value even when hasDr is false; in that case it is DR's default instance,
     * placed there by initFields.
     */
    public final Chat$DR getDr() {
        return this.dr_;
    }

    /**
     * Returns the same object as getDr, typed as the read-only view.
     */
    public final Chat$DROrBuilder getDrOrBuilder() {
        return this.dr_;
    }

    public final Chat$HistroyResult getHistoryResult() {
        return this.historyResult_;
    }

    public final Chat$HistroyResultOrBuilder getHistoryResultOrBuilder() {
        return this.historyResult_;
    }

    public final Chat$LatestResult getLatestResult() {
        return this.latestResult_;
    }

    public final Chat$LatestResultOrBuilder getLatestResultOrBuilder() {
        return this.latestResult_;
    }

    public final Chat$Msg getMsg() {
        return this.msg_;
    }

    public final Chat$MsgOrBuilder getMsgOrBuilder() {
        return this.msg_;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    public final Chat$ReqHistory getReqHistory() {
        return this.reqHistory_;
    }

    public final Chat$ReqHistoryOrBuilder getReqHistoryOrBuilder() {
        return this.reqHistory_;
    }

    public final Chat$ReqLatest getReqLatest() {
        return this.reqLatest_;
    }

    public final Chat$ReqLatestOrBuilder getReqLatestOrBuilder() {
        return this.reqLatest_;
    }

    public final Chat$RR getRr() {
        return this.rr_;
    }

    public final Chat$RROrBuilder getRrOrBuilder() {
        return this.rr_;
    }

    /**
     * Adds up the encoded size of each present field and of the unknown fields. computeMessageSize
     * counts the tag, the length varint and the body; for example, field 1 with a 5-byte body
     * costs 1 + 1 + 5 = 7 bytes. Absent fields add nothing, so a message with no fields and no
     * unknown fields has size 0.
     */
    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((this.bitField0_ & 1) == 1) {
            i = 0 + CodedOutputStream.computeMessageSize(1, this.sr_);
        }
        if ((this.bitField0_ & 2) == 2) {
            i += CodedOutputStream.computeMessageSize(2, this.dr_);
        }
        if ((this.bitField0_ & 4) == 4) {
            i += CodedOutputStream.computeMessageSize(3, this.rr_);
        }
        if ((this.bitField0_ & 8) == 8) {
            i += CodedOutputStream.computeMessageSize(4, this.sn_);
        }
        if ((this.bitField0_ & 16) == 16) {
            i += CodedOutputStream.computeMessageSize(5, this.msg_);
        }
        if ((this.bitField0_ & 32) == 32) {
            i += CodedOutputStream.computeMessageSize(6, this.reqHistory_);
        }
        if ((this.bitField0_ & 64) == 64) {
            i += CodedOutputStream.computeMessageSize(7, this.reqLatest_);
        }
        if ((this.bitField0_ & 128) == 128) {
            i += CodedOutputStream.computeMessageSize(8, this.historyResult_);
        }
        if ((this.bitField0_ & 256) == 256) {
            i += CodedOutputStream.computeMessageSize(9, this.latestResult_);
        }
        if ((this.bitField0_ & 512) == 512) {
            i += CodedOutputStream.computeMessageSize(10, this.unreadMsg_);
        }
        // Unknown fields are part of the size because writeTo writes them too.
        i += getUnknownFields().getSerializedSize();
        // Stored so that the call at the start of writeTo and any later caller share this one
        // computation.
        this.memoizedSerializedSize = i;
        return i;
    }

    public final Chat$SN getSn() {
        return this.sn_;
    }

    public final Chat$SNOrBuilder getSnOrBuilder() {
        return this.sn_;
    }

    public final Chat$SR getSr() {
        return this.sr_;
    }

    public final Chat$SROrBuilder getSrOrBuilder() {
        return this.sr_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public final Chat$UnReadMsgs getUnreadMsg() {
        return this.unreadMsg_;
    }

    public final Chat$UnReadMsgsOrBuilder getUnreadMsgOrBuilder() {
        return this.unreadMsg_;
    }

    /**
     * Each has method tests its field's presence bit, 1 << (fieldNumber - 1); here field 2 gives
     * 2.
     */
    public final boolean hasDr() {
        return (this.bitField0_ & 2) == 2;
    }

    public final boolean hasHistoryResult() {
        return (this.bitField0_ & 128) == 128;
    }

    public final boolean hasLatestResult() {
        return (this.bitField0_ & 256) == 256;
    }

    public final boolean hasMsg() {
        return (this.bitField0_ & 16) == 16;
    }

    public final boolean hasReqHistory() {
        return (this.bitField0_ & 32) == 32;
    }

    public final boolean hasReqLatest() {
        return (this.bitField0_ & 64) == 64;
    }

    public final boolean hasRr() {
        return (this.bitField0_ & 4) == 4;
    }

    public final boolean hasSn() {
        return (this.bitField0_ & 8) == 8;
    }

    public final boolean hasSr() {
        return (this.bitField0_ & 1) == 1;
    }

    public final boolean hasUnreadMsg() {
        return (this.bitField0_ & 512) == 512;
    }

    /**
     * ensureFieldAccessorsInitialized binds the reflection accessors to this class and its
     * builder; reflection-based getters and setters depend on it.
     */
    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return Chat.internal_static_client_net_chat_ChatMsg_fieldAccessorTable
                .ensureFieldAccessorsInitialized(Chat$ChatMsg.class,
                        Chat$ChatMsg$Builder.class);
    }

    /**
     * Checks only the fields that are present, in field-number order, asking each one for its own
     * isInitialized and stopping at the first failure. Absent fields are skipped even though their
     * slots hold defaults. The result is cached as 0 or 1.
     */
    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            if (b == 1) {
                return true;
            }
            return false;
        } else if (hasSr() && !getSr().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasDr() && !getDr().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasRr() && !getRr().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasSn() && !getSn().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasMsg() && !getMsg().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasReqHistory() && !getReqHistory().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasReqLatest() && !getReqLatest().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasHistoryResult() && !getHistoryResult().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasLatestResult() && !getLatestResult().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (!hasUnreadMsg() || getUnreadMsg().isInitialized()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    @Override
    public final Chat$ChatMsg$Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Gives a builder linked to a parent builder, for editing this message while it is nested
     * inside another message's builder.
     */
    @Override
    protected final Chat$ChatMsg$Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        return new Chat$ChatMsg$Builder(builderParent);
    }

    /**
     * Delegates to newBuilderForType and returns the same new builder.
     */
    public final MessageLite.Builder newBuilderForType_2() {
        return newBuilderForType();
    }

    /**
     * Copies this message into a new builder through newBuilder(this), leaving this instance
     * untouched.
     */
    @Override
    public final Chat$ChatMsg$Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Delegates to toBuilder and returns the same copy.
     */
    public final MessageLite.Builder toBuilder_2() {
        return toBuilder();
    }

    /**
     * Hands Java serialization to GeneratedMessage, which replaces this object with a form that
     * holds the message's protobuf bytes.
     */
    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException {
        return super.writeReplace();
    }

    /**
     * Writes the present fields in field-number order, each with its tag and a length prefix, then
     * the unknown fields, so the output matches getSerializedSize byte for byte.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream)
            throws IOException {
        // The size is computed first so that nested sizes are cached before writeMessage needs
        // each length prefix.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeMessage(1, this.sr_);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeMessage(2, this.dr_);
        }
        if ((this.bitField0_ & 4) == 4) {
            codedOutputStream.writeMessage(3, this.rr_);
        }
        if ((this.bitField0_ & 8) == 8) {
            codedOutputStream.writeMessage(4, this.sn_);
        }
        if ((this.bitField0_ & 16) == 16) {
            codedOutputStream.writeMessage(5, this.msg_);
        }
        if ((this.bitField0_ & 32) == 32) {
            codedOutputStream.writeMessage(6, this.reqHistory_);
        }
        if ((this.bitField0_ & 64) == 64) {
            codedOutputStream.writeMessage(7, this.reqLatest_);
        }
        if ((this.bitField0_ & 128) == 128) {
            codedOutputStream.writeMessage(8, this.historyResult_);
        }
        if ((this.bitField0_ & 256) == 256) {
            codedOutputStream.writeMessage(9, this.latestResult_);
        }
        if ((this.bitField0_ & 512) == 512) {
            codedOutputStream.writeMessage(10, this.unreadMsg_);
        }
        // Unknown fields go last, after all ten known fields.
        getUnknownFields().writeTo(codedOutputStream);
    }
}
