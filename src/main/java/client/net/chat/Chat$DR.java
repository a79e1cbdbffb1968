/*
 * Holds a message of four numeric fields (from, to, msgkey, chat type) that is read from and
 * written to the protocol buffer wire format. The parsing constructor reads tags one by one and
 * marks each field it sees as a bit in bitField0_. It keeps any other field in unknownFields. The
 * static parse methods all hand their input to PARSER. Sizing and writing walk the same presence
 * bits in field-number order, and getSerializedSize and isInitialized cache their answers on the
 * first call. New values come from Chat$DR$Builder, reached through newBuilder or toBuilder.
 */
package client.net.chat;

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

public final class Chat$DR extends GeneratedMessage implements Chat$DROrBuilder
{
    public final static int CHAT_TYPE_FIELD_NUMBER = 4;
    public final static int FROM_FIELD_NUMBER = 1;
    public final static int MSGKEY_FIELD_NUMBER = 3;
    public final static int TO_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared parser behind every static parseFrom and parseDelimitedFrom overload and behind
     * getParserForType; each overload casts its result to Chat$DR.
     */
    public static Parser PARSER = new Chat$DR$1();
    /**
     * Built with the no-init constructor, so its fields hold Java defaults until the static block
     * below runs initFields on it.
     */
    private final static Chat$DR defaultInstance = new Chat$DR(true);
    /**
     * -1 means not yet checked; after its first call isInitialized stores 0 for false or 1 for
     * true here.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize stores the byte count here and returns it on
     * later calls.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits: 1 for from_, 2 for to_, 4 for msgkey_ and 8 for chatType_. A message carrying
     * only from and chatType has 1|8 = 9, so hasTo and hasMsgkey return false and those two fields
     * are neither sized nor written.
     */
    int bitField0_;
    long from_;
    private final UnknownFieldSet unknownFields;
    long to_;
    long msgkey_;
    int chatType_;

    static
    {
        defaultInstance.initFields();
    }

    /**
     * Reads fields until tag 0 or an end-group tag stops the loop. A tag is the field number
     * shifted left three bits OR the wire type, so field 1 as a varint is 1<<3|0 = 8, and fields
     * 2, 3 and 4 give 16, 24 and 32. A field that appears twice keeps the last value read.
     */
    Chat$DR(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        // Sets the defaults first, so a field absent from the input reads as zero.
        initFields();
        UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try
        {
            while (!done)
            {
                int tag = input.readTag();
                switch (tag)
                {
                default:
                    // Any other tag, including a known field number with an unexpected wire type,
                    // is stored in builder; a false return means an end-group tag, which ends this
                    // message.
                    if (!parseUnknownField(input, builder, extensionRegistry, tag))
                    {
                        done = true;
                    }
                    break;

                // tag 0 marks the end of the input
                case 0:
                    done = true;
                    break;

                case 8:
                    bitField0_ = bitField0_ | 1;
                    // readUInt64 fills a signed long, so values at or above 2^63 come back
                    // negative; for example, 2^64-1 reads as -1.
                    from_ = input.readUInt64();
                    break;

                case 16:
                    bitField0_ = bitField0_ | 2;
                    to_ = input.readUInt64();
                    break;

                case 24:
                    bitField0_ = bitField0_ | 4;
                    msgkey_ = input.readUInt64();
                    break;

                case 32:
                    bitField0_ = bitField0_ | 8;
                    chatType_ = input.readUInt32();
                    break;
                }
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // The partly built message goes with the exception, so callers can see the fields read
            // before the failure.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
            // Other I/O errors are rewrapped, so this constructor throws only
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs on success and on failure, so the final unknownFields is assigned on every
            // path, including for the unfinished message attached above.
            unknownFields = builder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Builder path: takes the builder's unknown fields and leaves both memo fields at -1.
     */
    Chat$DR(GeneratedMessage.Builder builder)
    {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Only for defaultInstance; it skips initFields, which the static block calls afterwards.
     */
    private Chat$DR(boolean noInit)
    {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Chat$DR getDefaultInstance()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        return Chat.internal_static_client_net_chat_DR_descriptor;
    }

    private void initFields()
    {
        from_ = 0L;
        to_ = 0L;
        msgkey_ = 0L;
        chatType_ = 0;
    }

    public static Chat$DR$Builder newBuilder()
    {
        return Chat$DR$Builder.create();
    }

    /**
     * Starts from an empty builder and merges prototype into it.
     */
    public static Chat$DR$Builder newBuilder(Chat$DR prototype)
    {
        return newBuilder().mergeFrom(prototype);
    }

    public static Chat$DR parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseDelimitedFrom(input);
    }

    public static Chat$DR parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Chat$DR parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(data);
    }

    public static Chat$DR parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(data, extensionRegistry);
    }

    public static Chat$DR parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(input);
    }

    public static Chat$DR parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(input, extensionRegistry);
    }

    public static Chat$DR parseFrom(InputStream input)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(input);
    }

    public static Chat$DR parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(input, extensionRegistry);
    }

    public static Chat$DR parseFrom(byte data[])
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(data);
    }

    public static Chat$DR parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$DR)PARSER.parseFrom(data, extensionRegistry);
    }

    public final int getChatType()
    {
        return chatType_;
    }

    @Override
    public final Chat$DR getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public final long getFrom()
    {
        return from_;
    }

    public final long getMsgkey()
    {
        return msgkey_;
    }

    @Override
    public final Parser getParserForType()
    {
        return PARSER;
    }

    @Override
    public final int getSerializedSize()
    {
        // A cached size is returned at once, without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) == 1)
        {
            // Each set field costs one tag byte plus the varint length of its value; for example,
            // from_ = 300 gives 1 + 2 = 3 bytes, and an unset field adds nothing.
            size = 0 + CodedOutputStream.computeUInt64Size(1, from_);
        }
        if ((bitField0_ & 2) == 2)
        {
            size += CodedOutputStream.computeUInt64Size(2, to_);
        }
        if ((bitField0_ & 4) == 4)
        {
            size += CodedOutputStream.computeUInt64Size(3, msgkey_);
        }
        if ((bitField0_ & 8) == 8)
        {
            size += CodedOutputStream.computeUInt32Size(4, chatType_);
        }
        // Unknown fields kept from parsing are counted, so that writeTo can emit them again.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public final long getTo()
    {
        return to_;
    }

    @Override
    public final UnknownFieldSet getUnknownFields()
    {
        return unknownFields;
    }

    public final boolean hasChatType()
    {
        return (bitField0_ & 8) == 8;
    }

    public final boolean hasFrom()
    {
        return (bitField0_ & 1) == 1;
    }

    public final boolean hasMsgkey()
    {
        return (bitField0_ & 4) == 4;
    }

    public final boolean hasTo()
    {
        return (bitField0_ & 2) == 2;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        // Field accessors are set up on first use against this class and Chat$DR$Builder.
        return Chat.internal_static_client_net_chat_DR_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$DR.class, Chat$DR$Builder.class);
    }

    @Override
    public final boolean isInitialized()
    {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
        {
            return isInitialized == 1;
        }
        // all four fields are required
        if (!hasFrom() || !hasTo() || !hasMsgkey() || !hasChatType())
        {
            // A missing field caches false, so later calls return false without checking again.
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Chat$DR$Builder newBuilderForType()
    {
        return newBuilder();
    }

    @Override
    protected final Chat$DR$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
        return new Chat$DR$Builder(parent);
    }

    @Override
    public final Chat$DR$Builder toBuilder()
    {
        return newBuilder(this);
    }

    @Override
    protected final Object writeReplace() throws java.io.ObjectStreamException
    {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws IOException
    {
        // Fills the size cache before writing; the return value is not used here.
        getSerializedSize();
        // Fields go out in field-number order, 1 to 4, each only when its presence bit is set.
        if ((bitField0_ & 1) == 1)
        {
            output.writeUInt64(1, from_);
        }
        if ((bitField0_ & 2) == 2)
        {
            output.writeUInt64(2, to_);
        }
        if ((bitField0_ & 4) == 4)
        {
            output.writeUInt64(3, msgkey_);
        }
        if ((bitField0_ & 8) == 8)
        {
            output.writeUInt32(4, chatType_);
        }
        // Unknown fields are written last, after the four known fields.
        getUnknownFields().writeTo(output);
    }
}
