/*
 * Holds a message with an id, a count and a repeated list of Chat$Msg entries, read from and
 * written to the protocol buffer wire format. The parsing constructor collects msg entries into a
 * list. It makes that list unmodifiable once reading ends, whether or not reading succeeded, and
 * it stores unrecognised fields in unknownFields. isInitialized needs id and count to be present
 * and every nested Chat$Msg to be initialized. It caches its answer, as getSerializedSize does.
 * The static parse methods all delegate to PARSER, and builders come from newBuilder or toBuilder.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Chat$HistroyResult extends GeneratedMessage
    implements Chat$HistroyResultOrBuilder
{
    public final static int COUNT_FIELD_NUMBER = 2;
    public final static int ID_FIELD_NUMBER = 1;
    public final static int MSG_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    /**
     * Shared parser behind every static parse method and behind getParserForType.
     */
    public static Parser PARSER = new Chat$HistroyResult$1();
    /**
     * Built without initFields, so msg_ stays null until the static block below runs initFields
     * and sets it to the empty list.
     */
    private final static Chat$HistroyResult defaultInstance = new Chat$HistroyResult(true);
    /**
     * Not set here: every constructor assigns -1 to both memo fields. A new constructor must do
     * the same, since a leftover 0 would read as a cached false in isInitialized and as a cached
     * size of 0 in getSerializedSize.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Presence bits: 1 for id_ and 2 for count_. The repeated msg_ has no bit, and an empty list
     * means no entries.
     */
    int bitField0_;
    long id_;
    /**
     * The parser leaves this as the shared empty list or as an unmodifiable list; getMsgList and
     * getMsgOrBuilderList both return this same object.
     */
    List msg_;
    private final UnknownFieldSet unknownFields;
    int count_;

    static
    {
        defaultInstance.initFields();
    }

    /**
     * Tags read here: 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
     * length-delimited (3<<3|2). Tag 0 or an end-group tag stops the loop.
     */
    Chat$HistroyResult(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        initFields();
        UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
        boolean done = false;
        // bit 4 is set once msg_ holds a mutable list
        int mutableBits = 0;
        try
        {
            while (!done)
            {
                int tag = input.readTag();
                switch (tag)
                {
                default:
                    // Unrecognised tags are kept in builder; a false return means an end-group
                    // tag, which ends this message.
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
                    // A repeated id or count keeps the last value read.
                    id_ = input.readUInt64();
                    break;

                case 16:
                    bitField0_ = bitField0_ | 2;
                    count_ = input.readUInt32();
                    break;

                case 26:
                    // The first msg entry swaps the shared empty list for a new ArrayList, and
                    // later entries add to it. Three entries give one list of three elements, in
                    // input order.
                    if ((mutableBits & 4) != 4)
                    {
                        msg_ = new ArrayList();
                        mutableBits |= 4;
                    }
                    // Each entry is a length-prefixed Chat$Msg, decoded by Chat$Msg.PARSER with
                    // the same extension registry.
                    msg_.add(input.readMessage(Chat$Msg.PARSER, extensionRegistry));
                    break;
                }
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // The unfinished message goes with the exception, so callers can see what was read
            // before the error.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs even after an error, so the list is wrapped before the unfinished message
            // leaves this constructor. If no entry was read, msg_ is still the shared empty list
            // and needs no wrapping.
            if ((mutableBits & 4) == 4)
            {
                msg_ = Collections.unmodifiableList(msg_);
            }
            unknownFields = builder.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Builder path: resets both memo fields to -1 and takes the builder's unknown fields.
     */
    Chat$HistroyResult(GeneratedMessage.Builder builder)
    {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Only for defaultInstance; it skips initFields, which the static block calls afterwards.
     */
    private Chat$HistroyResult(boolean noInit)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Chat$HistroyResult getDefaultInstance()
    {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
        return Chat.internal_static_client_net_chat_HistroyResult_descriptor;
    }

    private void initFields()
    {
        id_ = 0L;
        count_ = 0;
        msg_ = Collections.emptyList();
    }

    public static Chat$HistroyResult$Builder newBuilder()
    {
        return Chat$HistroyResult$Builder.create();
    }

    public static Chat$HistroyResult$Builder newBuilder(Chat$HistroyResult result)
    {
        return newBuilder().mergeFrom(result);
    }

    public static Chat$HistroyResult parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseDelimitedFrom(input);
    }

    public static Chat$HistroyResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Chat$HistroyResult parseFrom(ByteString data)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(data);
    }

    public static Chat$HistroyResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(data, extensionRegistry);
    }

    public static Chat$HistroyResult parseFrom(CodedInputStream input)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(input);
    }

    public static Chat$HistroyResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(input, extensionRegistry);
    }

    public static Chat$HistroyResult parseFrom(InputStream input)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(input);
    }

    public static Chat$HistroyResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(input, extensionRegistry);
    }

    public static Chat$HistroyResult parseFrom(byte data[])
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(data);
    }

    public static Chat$HistroyResult parseFrom(byte data[], ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
    {
        return (Chat$HistroyResult)PARSER.parseFrom(data, extensionRegistry);
    }

    public final int getCount()
    {
        return count_;
    }

    @Override
    public final Chat$HistroyResult getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public final long getId()
    {
        return id_;
    }

    public final Chat$Msg getMsg(int i)
    {
        // List.get throws IndexOutOfBoundsException when i lies outside 0 to getMsgCount()-1.
        return (Chat$Msg)msg_.get(i);
    }

    public final int getMsgCount()
    {
        return msg_.size();
    }

    public final List getMsgList()
    {
        return msg_;
    }

    public final Chat$MsgOrBuilder getMsgOrBuilder(int i)
    {
        // Returns the same element as getMsg(i), typed as the read-only view.
        return (Chat$MsgOrBuilder)msg_.get(i);
    }

    public final List getMsgOrBuilderList()
    {
        return msg_;
    }

    @Override
    public final Parser getParserForType()
    {
        return PARSER;
    }

    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size != -1)
        {
            return size;
        }
        size = 0;
        if ((bitField0_ & 1) == 1)
        {
            // Each set scalar costs one tag byte plus the varint length of its value; an unset one
            // adds nothing.
            size = 0 + CodedOutputStream.computeUInt64Size(1, id_);
        }
        if ((bitField0_ & 2) == 2)
        {
            size += CodedOutputStream.computeUInt32Size(2, count_);
        }
        for (int j = 0; j < msg_.size(); j++)
        {
            // Each entry adds a tag byte, a varint length and its own size, so a 10-byte Chat$Msg
            // adds 1 + 1 + 10 = 12.
            size += CodedOutputStream.computeMessageSize(3, (MessageLite)msg_.get(j));
        }
        // Unknown fields kept from parsing are counted too, because writeTo emits them.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields()
    {
        return unknownFields;
    }

    public final boolean hasCount()
    {
        return (bitField0_ & 2) == 2;
    }

    public final boolean hasId()
    {
        return (bitField0_ & 1) == 1;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
        return Chat.internal_static_client_net_chat_HistroyResult_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$HistroyResult.class,
                Chat$HistroyResult$Builder.class);
    }

    @Override
    public final boolean isInitialized()
    {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
        {
            return isInitialized == 1;
        }
        // A missing id or count fails at once, before any nested message is checked.
        if (!hasId() || !hasCount())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        // Each nested Chat$Msg must also be initialized; an empty msg list passes this loop.
        for (int i = 0; i < getMsgCount(); i++)
        {
            if (!getMsg(i).isInitialized())
            {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Chat$HistroyResult$Builder newBuilderForType()
    {
        return newBuilder();
    }

    @Override
    protected final Chat$HistroyResult$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
        return new Chat$HistroyResult$Builder(parent);
    }

    @Override
    public final Chat$HistroyResult$Builder toBuilder()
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
        // Fills this message's size cache; the return value is not used.
        getSerializedSize();
        if ((bitField0_ & 1) == 1)
        {
            output.writeUInt64(1, id_);
        }
        if ((bitField0_ & 2) == 2)
        {
            output.writeUInt32(2, count_);
        }
        // Each entry is written as a separate field-3 record in list order, so parsing the output
        // gives back the same order.
        for (int i = 0; i < msg_.size(); i++)
        {
            output.writeMessage(3, (MessageLite)msg_.get(i));
        }

        // Unknown fields are written last, after the known fields.
        getUnknownFields().writeTo(output);
    }
}
