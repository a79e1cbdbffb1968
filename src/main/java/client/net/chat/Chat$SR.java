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

/**
 * Chat message with seven fields, each with a presence bit in bitField0_. toid, msgkey,
 * lastMsgKey, localid and fromid are required; errorCode and errorInfo may be absent.
 */
public final class Chat$SR extends GeneratedMessage
  implements Chat$SROrBuilder
{
  public static Parser PARSER = new Chat$SR$1();
  private static final Chat$SR defaultInstance = new Chat$SR(true);
  public static final int ERROR_CODE_FIELD_NUMBER = 6;
  public static final int ERROR_INFO_FIELD_NUMBER = 7;
  public static final int FROMID_FIELD_NUMBER = 5;
  public static final int LAST_MSG_KEY_FIELD_NUMBER = 3;
  public static final int LOCALID_FIELD_NUMBER = 4;
  public static final int MSGKEY_FIELD_NUMBER = 2;
  public static final int TOID_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Presence bits are 0x1 toid, 0x2 msgkey, 0x4 lastMsgKey, 0x8 localid, 0x10 fromid, 0x20
   * errorCode and 0x40 errorInfo. A field whose bit is clear is not serialized, and its has-method
   * returns false.
   */
  int bitField0_;
  int errorCode_;
  ByteString errorInfo_;
  long fromid_;
  long lastMsgKey_;
  long localid_;
  /**
   * -1 means not yet checked, 0 means a required field is missing, and 1 means all required fields
   * are present.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed. Nothing in this class resets the cache, so the fields must not
   * change once a size has been stored.
   */
  private int memoizedSerializedSize = -1;
  long msgkey_;
  long toid_;
  private final UnknownFieldSet unknownFields;

  static
  {
    // The boolean constructor sets no fields, so without this call the default instance would keep
    // errorInfo_ null.
    defaultInstance.initFields();
  }

  Chat$SR(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
  {
    try
    {
      // Defaults are set first, and only tags that appear in the input set presence bits, so an
      // empty stream yields all defaults with nothing marked present.
      initFields();
      UnknownFieldSet.Builder localBuilder = UnknownFieldSet.newBuilder();
      boolean bool = false;
      try
      {
        // Reads tagged fields until the end tag (0) or an unparseable unknown field.
        while (!bool)
        {
          int i = paramCodedInputStream.readTag();
          switch (i)
          {
          case 0:
            bool = true;
            break;
          // A tag is the field number shifted left 3, or-ed with the wire type. 8 is field 1 as a
          // varint (1<<3|0), and 16 to 48 follow the same pattern for fields 2 to 6.
          case 8:
            this.bitField0_ = (0x1 | this.bitField0_);
            this.toid_ = paramCodedInputStream.readUInt64();
            break;
          case 16:
            this.bitField0_ = (0x2 | this.bitField0_);
            this.msgkey_ = paramCodedInputStream.readUInt64();
            break;
          case 24:
            this.bitField0_ = (0x4 | this.bitField0_);
            this.lastMsgKey_ = paramCodedInputStream.readUInt64();
            break;
          case 32:
            this.bitField0_ = (0x8 | this.bitField0_);
            this.localid_ = paramCodedInputStream.readUInt64();
            break;
          case 40:
            this.bitField0_ = (0x10 | this.bitField0_);
            this.fromid_ = paramCodedInputStream.readUInt64();
            break;
          case 48:
            this.bitField0_ = (0x20 | this.bitField0_);
            this.errorCode_ = paramCodedInputStream.readUInt32();
            break;
          // 58 is 7<<3|2, so field 7 is length-delimited, unlike the varint fields above.
          case 58:
            this.bitField0_ = (0x40 | this.bitField0_);
            this.errorInfo_ = paramCodedInputStream.readBytes();
            break;
          // Unrecognized tags are kept in localBuilder and written back out later. A false return
          // ends the loop without an error.
          default:
            if (!parseUnknownField(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, i))
              bool = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException localInvalidProtocolBufferException)
      {
        throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
      }
      catch (IOException localIOException)
      {
        // A plain I/O failure is rethrown as InvalidProtocolBufferException with the same message.
        InvalidProtocolBufferException localInvalidProtocolBufferException2 = new InvalidProtocolBufferException(localIOException.getMessage());
        throw localInvalidProtocolBufferException2.setUnfinishedMessage(this);
      }
      finally
      {
        // This runs on success and on failure, so the final unknownFields is assigned on every
        // path out of the constructor.
        this.unknownFields = localBuilder.build();
        makeExtensionsImmutable();
      }
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }

  Chat$SR(GeneratedMessage.Builder paramBuilder)
  {
    super(paramBuilder);
    // Unknown fields carried by the builder are kept, not dropped.
    this.unknownFields = paramBuilder.getUnknownFields();
  }

  private Chat$SR(boolean paramBoolean)
  {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  public static Chat$SR getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return Chat.internal_static_client_net_chat_SR_descriptor;
  }

  private void initFields()
  {
    this.toid_ = 0L;
    this.msgkey_ = 0L;
    this.lastMsgKey_ = 0L;
    this.localid_ = 0L;
    this.fromid_ = 0L;
    this.errorCode_ = 0;
    this.errorInfo_ = ByteString.EMPTY;
  }

  public static Chat$SR$Builder newBuilder()
  {
    return Chat$SR$Builder.create();
  }

  public static Chat$SR$Builder newBuilder(Chat$SR paramSR)
  {
    return newBuilder().mergeFrom(paramSR);
  }

  public static Chat$SR parseDelimitedFrom(InputStream paramInputStream)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseDelimitedFrom(paramInputStream);
  }

  public static Chat$SR parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseDelimitedFrom(paramInputStream, paramExtensionRegistryLite);
  }

  public static Chat$SR parseFrom(ByteString paramByteString)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramByteString);
  }

  public static Chat$SR parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
  }

  public static Chat$SR parseFrom(CodedInputStream paramCodedInputStream)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramCodedInputStream);
  }

  public static Chat$SR parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramCodedInputStream, paramExtensionRegistryLite);
  }

  public static Chat$SR parseFrom(InputStream paramInputStream)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramInputStream);
  }

  public static Chat$SR parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramInputStream, paramExtensionRegistryLite);
  }

  public static Chat$SR parseFrom(byte[] paramArrayOfByte)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramArrayOfByte);
  }

  public static Chat$SR parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
  }

  public final Chat$SR getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final int getErrorCode()
  {
    return this.errorCode_;
  }

  public final ByteString getErrorInfo()
  {
    return this.errorInfo_;
  }

  public final long getFromid()
  {
    return this.fromid_;
  }

  public final long getLastMsgKey()
  {
    return this.lastMsgKey_;
  }

  public final long getLocalid()
  {
    return this.localid_;
  }

  public final long getMsgkey()
  {
    return this.msgkey_;
  }

  public final Parser getParserForType()
  {
    return PARSER;
  }

  /**
   * The size counts only fields whose presence bit is set, plus unknown fields, and is cached
   * after the first call.
   */
  public final int getSerializedSize()
  {
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;
    i = 0;
    if ((0x1 & this.bitField0_) == 1)
      i = 0 + CodedOutputStream.computeUInt64Size(1, this.toid_);
    if ((0x2 & this.bitField0_) == 2)
      i += CodedOutputStream.computeUInt64Size(2, this.msgkey_);
    if ((0x4 & this.bitField0_) == 4)
      i += CodedOutputStream.computeUInt64Size(3, this.lastMsgKey_);
    if ((0x8 & this.bitField0_) == 8)
      i += CodedOutputStream.computeUInt64Size(4, this.localid_);
    if ((0x10 & this.bitField0_) == 16)
      i += CodedOutputStream.computeUInt64Size(5, this.fromid_);
    if ((0x20 & this.bitField0_) == 32)
      i += CodedOutputStream.computeUInt32Size(6, this.errorCode_);
    if ((0x40 & this.bitField0_) == 64)
      i += CodedOutputStream.computeBytesSize(7, this.errorInfo_);
    int j = i + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = j;
    return j;
  }

  public final long getToid()
  {
    return this.toid_;
  }

  public final UnknownFieldSet getUnknownFields()
  {
    return this.unknownFields;
  }

  public final boolean hasErrorCode()
  {
    return (0x20 & this.bitField0_) == 32;
  }

  public final boolean hasErrorInfo()
  {
    return (0x40 & this.bitField0_) == 64;
  }

  public final boolean hasFromid()
  {
    return (0x10 & this.bitField0_) == 16;
  }

  public final boolean hasLastMsgKey()
  {
    return (0x4 & this.bitField0_) == 4;
  }

  public final boolean hasLocalid()
  {
    return (0x8 & this.bitField0_) == 8;
  }

  public final boolean hasMsgkey()
  {
    return (0x2 & this.bitField0_) == 2;
  }

  public final boolean hasToid()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return Chat.internal_static_client_net_chat_SR_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$SR.class, Chat$SR$Builder.class);
  }

  /**
   * Only the five id and key fields are checked; errorCode and errorInfo are optional. A failed
   * check is cached as well, as 0.
   */
  public final boolean isInitialized()
  {
    int i = this.memoizedIsInitialized;
    if (i != -1)
      return i == 1;
    if (!hasToid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasMsgkey())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasLastMsgKey())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasLocalid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasFromid())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final Chat$SR$Builder newBuilderForType()
  {
    return newBuilder();
  }

  protected final Chat$SR$Builder newBuilderForType(GeneratedMessage.BuilderParent paramBuilderParent)
  {
    return new Chat$SR$Builder(paramBuilderParent);
  }

  public final Chat$SR$Builder toBuilder()
  {
    return newBuilder(this);
  }

  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  public final void writeTo(CodedOutputStream paramCodedOutputStream)
    throws IOException
  {
    // This call is made only to fill the size cache; its result is not used here. Fields are then
    // written in field-number order, 1 to 7, followed by unknown fields.
    getSerializedSize();
    if ((0x1 & this.bitField0_) == 1)
      paramCodedOutputStream.writeUInt64(1, this.toid_);
    if ((0x2 & this.bitField0_) == 2)
      paramCodedOutputStream.writeUInt64(2, this.msgkey_);
    if ((0x4 & this.bitField0_) == 4)
      paramCodedOutputStream.writeUInt64(3, this.lastMsgKey_);
    if ((0x8 & this.bitField0_) == 8)
      paramCodedOutputStream.writeUInt64(4, this.localid_);
    if ((0x10 & this.bitField0_) == 16)
      paramCodedOutputStream.writeUInt64(5, this.fromid_);
    if ((0x20 & this.bitField0_) == 32)
      paramCodedOutputStream.writeUInt32(6, this.errorCode_);
    if ((0x40 & this.bitField0_) == 64)
      paramCodedOutputStream.writeBytes(7, this.errorInfo_);
    getUnknownFields().writeTo(paramCodedOutputStream);
  }

  // Rethrows any throwable unchecked, so the parsing constructor needs no throws clause.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
