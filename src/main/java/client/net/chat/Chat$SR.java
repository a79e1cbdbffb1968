/*
 * Holds a message of five 64-bit ids or keys, a 32-bit error code and an error byte string, and
 * converts it to and from the protobuf wire format. Data comes in through the parsing constructor,
 * which PARSER and the static parseFrom and parseDelimitedFrom overloads reach, or through a
 * builder. It goes out through writeTo, whose byte count getSerializedSize computes from the same
 * presence bits. bitField0_ records which fields were actually present and drives the has methods,
 * sizing and writing alike, while isInitialized and getSerializedSize cache their first result in
 * memo fields.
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

public final class Chat$SR extends GeneratedMessage
  implements Chat$SROrBuilder
{
  /**
   * All static parseFrom and parseDelimitedFrom overloads and getParserForType route through this
   * object.
   */
  public static Parser PARSER = new Chat$SR$1();
  /**
   * Shared instance with every field at its default, built by the no-init constructor and
   * completed by the static initializer below.
   */
  private static final Chat$SR defaultInstance = new Chat$SR(true);
  /**
   * Each field number fixes the tag read in the parsing constructor as number times 8 plus wire
   * type, so field 6 gives tag 48 and field 7, a length-delimited bytes field, gives 7 × 8 + 2 =
   * 58.
   */
  public static final int ERROR_CODE_FIELD_NUMBER = 6;
  public static final int ERROR_INFO_FIELD_NUMBER = 7;
  public static final int FROMID_FIELD_NUMBER = 5;
  public static final int LAST_MSG_KEY_FIELD_NUMBER = 3;
  public static final int LOCALID_FIELD_NUMBER = 4;
  public static final int MSGKEY_FIELD_NUMBER = 2;
  public static final int TOID_FIELD_NUMBER = 1;
  private static final long serialVersionUID = 0L;
  /**
   * Presence bits in field-number order, 0x1 for toid_ up to 0x40 for errorInfo_; a field whose
   * bit is clear is not counted, written or reported by its has method, whatever its value.
   */
  int bitField0_;
  int errorCode_;
  ByteString errorInfo_;
  long fromid_;
  long lastMsgKey_;
  long localid_;
  /**
   * -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until getSerializedSize runs, then holds the total byte count including unknown
   * fields.
   */
  private int memoizedSerializedSize = -1;
  long msgkey_;
  long toid_;
  private final UnknownFieldSet unknownFields;

  static
  {
    // Must run after defaultInstance exists, since the no-init constructor leaves errorInfo_ null.
    defaultInstance.initFields();
  }

  Chat$SR(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
  {
    try
    {
      // Defaults are set first, so a field absent from the input still reads as 0 or
      // ByteString.EMPTY.
      initFields();
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;
      try
      {
        // Reads tagged fields until the end tag (0) or an unparseable unknown field.
        while (!done)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            done = true;
            break;
          case 8:
            // A repeated tag sets the bit again and overwrites the value, so the last occurrence
            // in the input wins.
            this.bitField0_ = (0x1 | this.bitField0_);
            // readUInt64 returns a raw long, so a value above Long.MAX_VALUE comes back negative;
            // readUInt32 into an int behaves the same way.
            this.toid_ = input.readUInt64();
            break;
          case 16:
            this.bitField0_ = (0x2 | this.bitField0_);
            this.msgkey_ = input.readUInt64();
            break;
          case 24:
            this.bitField0_ = (0x4 | this.bitField0_);
            this.lastMsgKey_ = input.readUInt64();
            break;
          case 32:
            this.bitField0_ = (0x8 | this.bitField0_);
            this.localid_ = input.readUInt64();
            break;
          case 40:
            this.bitField0_ = (0x10 | this.bitField0_);
            this.fromid_ = input.readUInt64();
            break;
          case 48:
            this.bitField0_ = (0x20 | this.bitField0_);
            this.errorCode_ = input.readUInt32();
            break;
          case 58:
            this.bitField0_ = (0x40 | this.bitField0_);
            this.errorInfo_ = input.readBytes();
            break;
          // Unrecognized tags are kept in unknownFields and written back out later. A false return
          // ends the loop without an error.
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
              done = true;
            break;
          }
        }
      }
      catch (InvalidProtocolBufferException e)
      {
        // Attaching this lets a caller inspect the fields read before the failure.
        throw e.setUnfinishedMessage(this);
      }
      catch (IOException e)
      {
        // Other I/O failures become the same exception type, keeping only the message text.
        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
      }
      finally
      {
        // Runs on success and failure alike, so the unfinished message attached above still
        // carries the unknown fields gathered so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    catch (Throwable t)
    {
      // Rethrows the caught exception unchanged; sneakyThrow sidesteps Java's checked-exception
      // rules, so callers still receive an InvalidProtocolBufferException although the constructor
      // declares none.
      throw sneakyThrow(t);
    }
  }

  Chat$SR(GeneratedMessage.Builder builder)
  {
    super(builder);
    // Only the unknown fields are taken from the builder here.
    this.unknownFields = builder.getUnknownFields();
  }

  private Chat$SR(boolean noInit)
  {
    // Leaves all fields at Java defaults, including a null errorInfo_; its one caller is
    // defaultInstance, whose static initializer then calls initFields.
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

  public static Chat$SR$Builder newBuilder(Chat$SR prototype)
  {
    // Starts from an empty builder and merges the prototype's fields into it.
    return newBuilder().mergeFrom(prototype);
  }

  /**
   * Reads a length prefix before the message, so several messages can follow one another in one
   * stream.
   */
  public static Chat$SR parseDelimitedFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseDelimitedFrom(input);
  }

  public static Chat$SR parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseDelimitedFrom(input, extensionRegistry);
  }

  public static Chat$SR parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(data);
  }

  public static Chat$SR parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(data, extensionRegistry);
  }

  public static Chat$SR parseFrom(CodedInputStream input)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(input);
  }

  public static Chat$SR parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(input, extensionRegistry);
  }

  public static Chat$SR parseFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(input);
  }

  public static Chat$SR parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(input, extensionRegistry);
  }

  public static Chat$SR parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(data);
  }

  public static Chat$SR parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return (Chat$SR)PARSER.parseFrom(data, extensionRegistry);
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

  public final int getSerializedSize()
  {
    // Any stored value other than -1 is returned at once without recounting.
    int size = this.memoizedSerializedSize;
    if (size != -1)
      return size;
    size = 0;
    // Each set field adds its tag plus its encoded value: toid_ = 1 costs 1 + 1 = 2 bytes, and
    // msgkey_ = 300 costs 1 + 2 = 3 bytes, because 300 needs two 7-bit varint groups.
    if ((0x1 & this.bitField0_) == 1)
      size = 0 + CodedOutputStream.computeUInt64Size(1, this.toid_);
    if ((0x2 & this.bitField0_) == 2)
      size += CodedOutputStream.computeUInt64Size(2, this.msgkey_);
    if ((0x4 & this.bitField0_) == 4)
      size += CodedOutputStream.computeUInt64Size(3, this.lastMsgKey_);
    if ((0x8 & this.bitField0_) == 8)
      size += CodedOutputStream.computeUInt64Size(4, this.localid_);
    if ((0x10 & this.bitField0_) == 16)
      size += CodedOutputStream.computeUInt64Size(5, this.fromid_);
    if ((0x20 & this.bitField0_) == 32)
      size += CodedOutputStream.computeUInt32Size(6, this.errorCode_);
    // A bytes field adds its tag, a length varint and the content, so 5 bytes of errorInfo_ cost 1
    // + 1 + 5 = 7.
    if ((0x40 & this.bitField0_) == 64)
      size += CodedOutputStream.computeBytesSize(7, this.errorInfo_);
    // Unknown fields kept from parsing are counted too, matching what writeTo emits after the
    // known fields.
    int totalSize = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = totalSize;
    return totalSize;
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
    // Each call runs ensureFieldAccessorsInitialized, which sets up reflective access for this
    // class and its builder on first use.
    return Chat.internal_static_client_net_chat_SR_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$SR.class, Chat$SR$Builder.class);
  }

  public final boolean isInitialized()
  {
    // Only fields 1 to 5 are required, so a message lacking errorCode_ or errorInfo_ still passes,
    // and the answer is cached as 0 or 1.
    int isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1)
      return isInitialized == 1;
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

  protected final Chat$SR$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
  {
    return new Chat$SR$Builder(parent);
  }

  public final Chat$SR$Builder toBuilder()
  {
    return newBuilder(this);
  }

  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    // Delegates to GeneratedMessage, so Java serialization writes a replacement form rather than
    // this object.
    return super.writeReplace();
  }

  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Called to fill the size cache before writing; the returned count is not used here.
    getSerializedSize();
    // Fields are written in ascending field-number order, each only when its presence bit is set.
    if ((0x1 & this.bitField0_) == 1)
      output.writeUInt64(1, this.toid_);
    if ((0x2 & this.bitField0_) == 2)
      output.writeUInt64(2, this.msgkey_);
    if ((0x4 & this.bitField0_) == 4)
      output.writeUInt64(3, this.lastMsgKey_);
    if ((0x8 & this.bitField0_) == 8)
      output.writeUInt64(4, this.localid_);
    if ((0x10 & this.bitField0_) == 16)
      output.writeUInt64(5, this.fromid_);
    if ((0x20 & this.bitField0_) == 32)
      output.writeUInt32(6, this.errorCode_);
    if ((0x40 & this.bitField0_) == 64)
      output.writeBytes(7, this.errorInfo_);
    // Unknown fields captured while parsing are written back after the known ones.
    getUnknownFields().writeTo(output);
  }

  // Rethrows any throwable unchecked, so the parsing constructor needs no throws clause.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable)
    throws T
  {
    throw (T)throwable;
  }
}
