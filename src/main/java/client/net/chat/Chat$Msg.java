/*
 * Holds one chat message with 22 optional fields and converts it to and from the protobuf wire
 * format. The stream constructor reads tags in a loop. For each known field it stores the value
 * and sets that field's bit in bitField0_. Enum numbers with no matching constant and unrecognised
 * tags go into an unknown-field set instead. The has* methods, getSerializedSize and writeTo all
 * check the same presence bits, and the unknown fields are written after the known ones.
 * isInitialized requires content type, to, from and msg type, and it caches its answer, as the
 * size does, with -1 meaning not yet computed.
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

public final class Chat$Msg extends GeneratedMessage
  implements Chat$MsgOrBuilder
{
  /**
   * Presence bits, with bit n-1 for field number n (0x1 for content type up to 0x200000 for voice
   * duration), so a field counts as present only when its bit is set, whatever its value.
   */
  int bitField0_;
  /**
   * Each FIELD_NUMBER constant matches the number used in the tag switch, in the compute*Size
   * calls and in the write* calls for that field.
   */
  public static final int CONTENT_TYPE_FIELD_NUMBER = 1;
  Chat$ContentType contentType_;
  public static final int TO_FIELD_NUMBER = 2;
  long to_;
  public static final int FROM_FIELD_NUMBER = 3;
  long from_;
  public static final int MSG_TYPE_FIELD_NUMBER = 4;
  Chat$MsgType msgType_;
  public static final int TIME_FIELD_NUMBER = 5;
  long time_;
  public static final int MSGKEY_FIELD_NUMBER = 6;
  long msgkey_;
  public static final int LAST_MSGKEY_FIELD_NUMBER = 7;
  long lastMsgkey_;
  public static final int FNAME_FIELD_NUMBER = 8;
  ByteString fname_;
  public static final int LOCALID_FIELD_NUMBER = 9;
  long localid_;
  public static final int TEXT_FIELD_NUMBER = 10;
  ByteString text_;
  public static final int RICH_TEXT_FIELD_NUMBER = 11;
  ByteString richText_;
  public static final int PUSH_INFO_FIELD_NUMBER = 12;
  ByteString pushInfo_;
  public static final int SENDER_HEAD_URL_FIELD_NUMBER = 13;
  ByteString senderHeadUrl_;
  public static final int IMG_MAIN_URL_FIELD_NUMBER = 14;
  ByteString imgMainUrl_;
  public static final int IMG_LARGE_URL_FIELD_NUMBER = 15;
  ByteString imgLargeUrl_;
  public static final int IMG_LARGE_WIDTH_FIELD_NUMBER = 16;
  int imgLargeWidth_;
  public static final int IMG_LARGE_HEIGHT_FIELD_NUMBER = 17;
  int imgLargeHeight_;
  public static final int EXCHANGE_FLAG_FIELD_NUMBER = 18;
  int exchangeFlag_;
  public static final int EXCHANGE_MSG_ID_FIELD_NUMBER = 19;
  long exchangeMsgId_;
  public static final int EXCHANGE_MOSAIC_IMG_URL_FIELD_NUMBER = 20;
  ByteString exchangeMosaicImgUrl_;
  public static final int VOICE_URL_FIELD_NUMBER = 21;
  ByteString voiceUrl_;
  public static final int VOICE_DURATION_FIELD_NUMBER = 22;
  int voiceDuration_;
  /**
   * Final and assigned once per constructor; holds everything the parser could not map to a known
   * field, including unrecognised enum numbers.
   */
  private final UnknownFieldSet unknownFields;
  /**
   * Every static parseFrom and parseDelimitedFrom overload delegates to this shared parser and
   * casts its result.
   */
  public static Parser PARSER = new Chat$Msg$1();
  /**
   * Built with the no-init constructor, so its fields stay unset until the static block below;
   * bitField0_ stays 0, so it reports no field as present.
   */
  private static final Chat$Msg defaultInstance = new Chat$Msg(true);
  private static final long serialVersionUID = 0L;
  /**
   * -1 means not yet computed, 0 means a required field is missing, and 1 means all required
   * fields are set.
   */
  private byte memoizedIsInitialized;
  /**
   * -1 until getSerializedSize first runs, after which the stored total is returned.
   */
  private int memoizedSerializedSize;

  static
  {
    // Needed because the no-init constructor leaves every reference field null, so getters on the
    // default instance would otherwise return null.
    defaultInstance.initFields();
  }

  /**
   * initFields runs before decoding, so fields absent from the input keep their defaults with
   * their bits clear. If a tag appears twice, the later value overwrites the earlier one.
   */
  Chat$Msg(CodedInputStream input, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    initFields();
    UnknownFieldSet.Builder unknown = UnknownFieldSet.newBuilder();
    try
    {
      boolean done = false;
      while (!done)
      {
        // Tag is (field number << 3) | wire type; 0 marks the end of input
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          done = true;
          break;
        // Tag 8 is field 1 with wire type 0 (1<<3|0); a null from valueOf means the number has no
        // Chat$ContentType constant.
        case 8:
        {
          int value = input.readEnum();
          Chat$ContentType type = Chat$ContentType.valueOf(value);
          if (type == null)
          {
            // The raw number is kept as varint field 1 in the unknown set, so bit 0x1 stays clear,
            // contentType_ stays C_TEXT, and writeTo re-emits the number through the unknown
            // fields.
            unknown.mergeVarintField(1, value);
          }
          else
          {
            this.bitField0_ |= 0x1;
            this.contentType_ = type;
          }
          break;
        }
        // Tag 16 is field 2 as a varint (2<<3|0); every numeric case follows the same pattern, for
        // example 40 for field 5.
        case 16:
          this.bitField0_ |= 0x2;
          this.to_ = input.readUInt64();
          break;
        case 24:
          this.bitField0_ |= 0x4;
          this.from_ = input.readUInt64();
          break;
        case 32:
        {
          int value = input.readEnum();
          Chat$MsgType type = Chat$MsgType.valueOf(value);
          if (type == null)
          {
            // As with content type: an unmatched number is kept as field 4 and msgType_ stays
            // T_CHAT.
            unknown.mergeVarintField(4, value);
          }
          else
          {
            this.bitField0_ |= 0x8;
            this.msgType_ = type;
          }
          break;
        }
        case 40:
          this.bitField0_ |= 0x10;
          this.time_ = input.readUInt64();
          break;
        case 48:
          this.bitField0_ |= 0x20;
          this.msgkey_ = input.readUInt64();
          break;
        case 56:
          this.bitField0_ |= 0x40;
          this.lastMsgkey_ = input.readUInt64();
          break;
        // Tag 66 is field 8 with wire type 2, meaning length-delimited (8<<3|2); every ByteString
        // field uses tag 8n+2, for example text, field 10, uses 82.
        case 66:
          this.bitField0_ |= 0x80;
          this.fname_ = input.readBytes();
          break;
        case 72:
          this.bitField0_ |= 0x100;
          this.localid_ = input.readUInt64();
          break;
        case 82:
          this.bitField0_ |= 0x200;
          this.text_ = input.readBytes();
          break;
        case 90:
          this.bitField0_ |= 0x400;
          this.richText_ = input.readBytes();
          break;
        case 98:
          this.bitField0_ |= 0x800;
          this.pushInfo_ = input.readBytes();
          break;
        case 106:
          this.bitField0_ |= 0x1000;
          this.senderHeadUrl_ = input.readBytes();
          break;
        case 114:
          this.bitField0_ |= 0x2000;
          this.imgMainUrl_ = input.readBytes();
          break;
        case 122:
          this.bitField0_ |= 0x4000;
          this.imgLargeUrl_ = input.readBytes();
          break;
        // Tag 128 is field 16 (16<<3). readUInt32 returns an int, so stored values above
        // Integer.MAX_VALUE read back as negative numbers.
        case 128:
          this.bitField0_ |= 0x8000;
          this.imgLargeWidth_ = input.readUInt32();
          break;
        case 136:
          this.bitField0_ |= 0x10000;
          this.imgLargeHeight_ = input.readUInt32();
          break;
        case 144:
          this.bitField0_ |= 0x20000;
          this.exchangeFlag_ = input.readUInt32();
          break;
        case 152:
          this.bitField0_ |= 0x40000;
          this.exchangeMsgId_ = input.readUInt64();
          break;
        case 162:
          this.bitField0_ |= 0x80000;
          this.exchangeMosaicImgUrl_ = input.readBytes();
          break;
        case 170:
          this.bitField0_ |= 0x100000;
          this.voiceUrl_ = input.readBytes();
          break;
        case 176:
          this.bitField0_ |= 0x200000;
          this.voiceDuration_ = input.readUInt32();
          break;
        // A false return from parseUnknownField stops the loop, just as tag 0 does.
        default:
          if (!parseUnknownField(input, unknown, registry, tag))
            done = true;
          break;
        }
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      // The partly filled message is attached to the exception, so a caller can see what was
      // decoded before the error.
      throw e.setUnfinishedMessage(this);
    }
    catch (IOException e)
    {
      // Other I/O failures are wrapped, so this constructor throws only
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    }
    finally
    {
      // Runs on success and on failure alike, so the final unknownFields is always assigned,
      // including on the unfinished message attached to an exception.
      this.unknownFields = unknown.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * Takes its unknown fields from the builder and starts both caches at -1.
   */
  Chat$Msg(GeneratedMessage.Builder builder)
  {
    super(builder);
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = builder.getUnknownFields();
  }

  /**
   * The flag argument is unused; it only gives the default instance its own constructor, which
   * sets the library's empty unknown-field set.
   */
  private Chat$Msg(boolean noInit)
  {
    this.memoizedIsInitialized = -1;
    this.memoizedSerializedSize = -1;
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  public static Chat$Msg getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return Chat.internal_static_client_net_chat_Msg_descriptor;
  }

  /**
   * These defaults are what the getters return when the matching has* method is false: C_TEXT,
   * T_CHAT, 0 and ByteString.EMPTY.
   */
  private void initFields()
  {
    this.contentType_ = Chat$ContentType.C_TEXT;
    this.to_ = 0L;
    this.from_ = 0L;
    this.msgType_ = Chat$MsgType.T_CHAT;
    this.time_ = 0L;
    this.msgkey_ = 0L;
    this.lastMsgkey_ = 0L;
    this.fname_ = ByteString.EMPTY;
    this.localid_ = 0L;
    this.text_ = ByteString.EMPTY;
    this.richText_ = ByteString.EMPTY;
    this.pushInfo_ = ByteString.EMPTY;
    this.senderHeadUrl_ = ByteString.EMPTY;
    this.imgMainUrl_ = ByteString.EMPTY;
    this.imgLargeUrl_ = ByteString.EMPTY;
    this.imgLargeWidth_ = 0;
    this.imgLargeHeight_ = 0;
    this.exchangeFlag_ = 0;
    this.exchangeMsgId_ = 0L;
    this.exchangeMosaicImgUrl_ = ByteString.EMPTY;
    this.voiceUrl_ = ByteString.EMPTY;
    this.voiceDuration_ = 0;
  }

  public static Chat$Msg$Builder newBuilder()
  {
    return Chat$Msg$Builder.create();
  }

  public static Chat$Msg$Builder newBuilder(Chat$Msg prototype)
  {
    // Starts from an empty builder and merges the prototype into it, so the builder begins with
    // the prototype's values.
    return newBuilder().mergeFrom(prototype);
  }

  public static Chat$Msg parseDelimitedFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseDelimitedFrom(input);
  }

  public static Chat$Msg parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseDelimitedFrom(input, registry);
  }

  public static Chat$Msg parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(data);
  }

  public static Chat$Msg parseFrom(ByteString data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(data, registry);
  }

  public static Chat$Msg parseFrom(CodedInputStream input)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(input);
  }

  public static Chat$Msg parseFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(input, registry);
  }

  public static Chat$Msg parseFrom(InputStream input)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(input);
  }

  public static Chat$Msg parseFrom(InputStream input, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(input, registry);
  }

  public static Chat$Msg parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(data);
  }

  public static Chat$Msg parseFrom(byte[] data, ExtensionRegistryLite registry)
    throws InvalidProtocolBufferException
  {
    return (Chat$Msg)PARSER.parseFrom(data, registry);
  }

  public final Chat$ContentType getContentType()
  {
    return this.contentType_;
  }

  public final Chat$Msg getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final int getExchangeFlag()
  {
    return this.exchangeFlag_;
  }

  public final ByteString getExchangeMosaicImgUrl()
  {
    return this.exchangeMosaicImgUrl_;
  }

  public final long getExchangeMsgId()
  {
    return this.exchangeMsgId_;
  }

  public final ByteString getFname()
  {
    return this.fname_;
  }

  public final long getFrom()
  {
    return this.from_;
  }

  public final int getImgLargeHeight()
  {
    return this.imgLargeHeight_;
  }

  public final ByteString getImgLargeUrl()
  {
    return this.imgLargeUrl_;
  }

  public final int getImgLargeWidth()
  {
    return this.imgLargeWidth_;
  }

  public final ByteString getImgMainUrl()
  {
    return this.imgMainUrl_;
  }

  public final long getLastMsgkey()
  {
    return this.lastMsgkey_;
  }

  public final long getLocalid()
  {
    return this.localid_;
  }

  public final Chat$MsgType getMsgType()
  {
    return this.msgType_;
  }

  public final long getMsgkey()
  {
    return this.msgkey_;
  }

  /**
   * Returns the same shared instance as PARSER.
   */
  public final Parser getParserForType()
  {
    return PARSER;
  }

  public final ByteString getPushInfo()
  {
    return this.pushInfo_;
  }

  public final ByteString getRichText()
  {
    return this.richText_;
  }

  public final ByteString getSenderHeadUrl()
  {
    return this.senderHeadUrl_;
  }

  /**
   * Sums the encoded size of each field whose bit is set and adds the unknown fields. For example,
   * a 5-byte text_ costs 7 bytes: 1 tag byte (82), 1 length byte and 5 data bytes.
   */
  public final int getSerializedSize()
  {
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1)
      return memoized;
    int size = 0;
    // The first term assigns size rather than adding to it, since size is still 0.
    if ((0x1 & this.bitField0_) == 1)
      size = 0 + CodedOutputStream.computeEnumSize(1, this.contentType_.getNumber());
    if ((0x2 & this.bitField0_) == 2)
      size += CodedOutputStream.computeUInt64Size(2, this.to_);
    if ((0x4 & this.bitField0_) == 4)
      size += CodedOutputStream.computeUInt64Size(3, this.from_);
    if ((0x8 & this.bitField0_) == 8)
      size += CodedOutputStream.computeEnumSize(4, this.msgType_.getNumber());
    if ((0x10 & this.bitField0_) == 16)
      size += CodedOutputStream.computeUInt64Size(5, this.time_);
    if ((0x20 & this.bitField0_) == 32)
      size += CodedOutputStream.computeUInt64Size(6, this.msgkey_);
    if ((0x40 & this.bitField0_) == 64)
      size += CodedOutputStream.computeUInt64Size(7, this.lastMsgkey_);
    if ((0x80 & this.bitField0_) == 128)
      size += CodedOutputStream.computeBytesSize(8, this.fname_);
    if ((0x100 & this.bitField0_) == 256)
      size += CodedOutputStream.computeUInt64Size(9, this.localid_);
    if ((0x200 & this.bitField0_) == 512)
      size += CodedOutputStream.computeBytesSize(10, this.text_);
    if ((0x400 & this.bitField0_) == 1024)
      size += CodedOutputStream.computeBytesSize(11, this.richText_);
    if ((0x800 & this.bitField0_) == 2048)
      size += CodedOutputStream.computeBytesSize(12, this.pushInfo_);
    if ((0x1000 & this.bitField0_) == 4096)
      size += CodedOutputStream.computeBytesSize(13, this.senderHeadUrl_);
    if ((0x2000 & this.bitField0_) == 8192)
      size += CodedOutputStream.computeBytesSize(14, this.imgMainUrl_);
    if ((0x4000 & this.bitField0_) == 16384)
      size += CodedOutputStream.computeBytesSize(15, this.imgLargeUrl_);
    // From field 16 onward the tag (16<<3 = 128 or more) needs two varint bytes, so an
    // imgLargeWidth_ of 0 costs 3 bytes.
    if ((0x8000 & this.bitField0_) == 32768)
      size += CodedOutputStream.computeUInt32Size(16, this.imgLargeWidth_);
    if ((0x10000 & this.bitField0_) == 65536)
      size += CodedOutputStream.computeUInt32Size(17, this.imgLargeHeight_);
    if ((0x20000 & this.bitField0_) == 131072)
      size += CodedOutputStream.computeUInt32Size(18, this.exchangeFlag_);
    if ((0x40000 & this.bitField0_) == 262144)
      size += CodedOutputStream.computeUInt64Size(19, this.exchangeMsgId_);
    if ((0x80000 & this.bitField0_) == 524288)
      size += CodedOutputStream.computeBytesSize(20, this.exchangeMosaicImgUrl_);
    if ((0x100000 & this.bitField0_) == 1048576)
      size += CodedOutputStream.computeBytesSize(21, this.voiceUrl_);
    if ((0x200000 & this.bitField0_) == 2097152)
      size += CodedOutputStream.computeUInt32Size(22, this.voiceDuration_);
    // The unknown fields are counted so that the total matches what writeTo emits, which includes
    // them.
    int total = size + getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = total;
    return total;
  }

  public final ByteString getText()
  {
    return this.text_;
  }

  public final long getTime()
  {
    return this.time_;
  }

  public final long getTo()
  {
    return this.to_;
  }

  public final UnknownFieldSet getUnknownFields()
  {
    return this.unknownFields;
  }

  public final int getVoiceDuration()
  {
    return this.voiceDuration_;
  }

  public final ByteString getVoiceUrl()
  {
    return this.voiceUrl_;
  }

  /**
   * Each has* method tests one presence bit; when it is false, the matching getter returns the
   * initFields default.
   */
  public final boolean hasContentType()
  {
    return (0x1 & this.bitField0_) == 1;
  }

  public final boolean hasExchangeFlag()
  {
    return (0x20000 & this.bitField0_) == 131072;
  }

  public final boolean hasExchangeMosaicImgUrl()
  {
    return (0x80000 & this.bitField0_) == 524288;
  }

  public final boolean hasExchangeMsgId()
  {
    return (0x40000 & this.bitField0_) == 262144;
  }

  public final boolean hasFname()
  {
    return (0x80 & this.bitField0_) == 128;
  }

  public final boolean hasFrom()
  {
    return (0x4 & this.bitField0_) == 4;
  }

  public final boolean hasImgLargeHeight()
  {
    return (0x10000 & this.bitField0_) == 65536;
  }

  public final boolean hasImgLargeUrl()
  {
    return (0x4000 & this.bitField0_) == 16384;
  }

  public final boolean hasImgLargeWidth()
  {
    return (0x8000 & this.bitField0_) == 32768;
  }

  public final boolean hasImgMainUrl()
  {
    return (0x2000 & this.bitField0_) == 8192;
  }

  public final boolean hasLastMsgkey()
  {
    return (0x40 & this.bitField0_) == 64;
  }

  public final boolean hasLocalid()
  {
    return (0x100 & this.bitField0_) == 256;
  }

  public final boolean hasMsgType()
  {
    return (0x8 & this.bitField0_) == 8;
  }

  public final boolean hasMsgkey()
  {
    return (0x20 & this.bitField0_) == 32;
  }

  public final boolean hasPushInfo()
  {
    return (0x800 & this.bitField0_) == 2048;
  }

  public final boolean hasRichText()
  {
    return (0x400 & this.bitField0_) == 1024;
  }

  public final boolean hasSenderHeadUrl()
  {
    return (0x1000 & this.bitField0_) == 4096;
  }

  public final boolean hasText()
  {
    return (0x200 & this.bitField0_) == 512;
  }

  public final boolean hasTime()
  {
    return (0x10 & this.bitField0_) == 16;
  }

  public final boolean hasTo()
  {
    return (0x2 & this.bitField0_) == 2;
  }

  public final boolean hasVoiceDuration()
  {
    return (0x200000 & this.bitField0_) == 2097152;
  }

  public final boolean hasVoiceUrl()
  {
    return (0x100000 & this.bitField0_) == 1048576;
  }

  /**
   * Ties the Chat descriptor's reflective accessors to this class and its builder;
   * ensureFieldAccessorsInitialized sets them up on first use.
   */
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return Chat.internal_static_client_net_chat_Msg_fieldAccessorTable.ensureFieldAccessorsInitialized(Chat$Msg.class, Chat$Msg$Builder.class);
  }

  /**
   * The first four fields are required. For example, a message with only text set returns false,
   * and that answer is cached as 0.
   */
  public final boolean isInitialized()
  {
    byte initialized = this.memoizedIsInitialized;
    if (initialized != -1)
      return initialized == 1;
    if (!hasContentType())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTo())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasFrom())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    if (!hasMsgType())
    {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  public final Chat$Msg$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Creates a builder linked to the given parent, for use when this message is edited inside
   * another builder.
   */
  protected final Chat$Msg$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
  {
    return new Chat$Msg$Builder(parent);
  }

  /**
   * Returns a new builder preloaded with this message's values through newBuilder(this).
   */
  public final Chat$Msg$Builder toBuilder()
  {
    return newBuilder(this);
  }

  /**
   * Uses GeneratedMessage's replacement object for Java serialization.
   */
  protected final Object writeReplace() throws java.io.ObjectStreamException
  {
    return super.writeReplace();
  }

  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size cache before any output, so later size queries read the stored total.
    getSerializedSize();
    // Fields are written in ascending field-number order, under the same bit checks as
    // getSerializedSize, so the bytes written match the computed size.
    if ((0x1 & this.bitField0_) == 1)
      output.writeEnum(1, this.contentType_.getNumber());
    if ((0x2 & this.bitField0_) == 2)
      output.writeUInt64(2, this.to_);
    if ((0x4 & this.bitField0_) == 4)
      output.writeUInt64(3, this.from_);
    if ((0x8 & this.bitField0_) == 8)
      output.writeEnum(4, this.msgType_.getNumber());
    if ((0x10 & this.bitField0_) == 16)
      output.writeUInt64(5, this.time_);
    if ((0x20 & this.bitField0_) == 32)
      output.writeUInt64(6, this.msgkey_);
    if ((0x40 & this.bitField0_) == 64)
      output.writeUInt64(7, this.lastMsgkey_);
    if ((0x80 & this.bitField0_) == 128)
      output.writeBytes(8, this.fname_);
    if ((0x100 & this.bitField0_) == 256)
      output.writeUInt64(9, this.localid_);
    if ((0x200 & this.bitField0_) == 512)
      output.writeBytes(10, this.text_);
    if ((0x400 & this.bitField0_) == 1024)
      output.writeBytes(11, this.richText_);
    if ((0x800 & this.bitField0_) == 2048)
      output.writeBytes(12, this.pushInfo_);
    if ((0x1000 & this.bitField0_) == 4096)
      output.writeBytes(13, this.senderHeadUrl_);
    if ((0x2000 & this.bitField0_) == 8192)
      output.writeBytes(14, this.imgMainUrl_);
    if ((0x4000 & this.bitField0_) == 16384)
      output.writeBytes(15, this.imgLargeUrl_);
    if ((0x8000 & this.bitField0_) == 32768)
      output.writeUInt32(16, this.imgLargeWidth_);
    if ((0x10000 & this.bitField0_) == 65536)
      output.writeUInt32(17, this.imgLargeHeight_);
    if ((0x20000 & this.bitField0_) == 131072)
      output.writeUInt32(18, this.exchangeFlag_);
    if ((0x40000 & this.bitField0_) == 262144)
      output.writeUInt64(19, this.exchangeMsgId_);
    if ((0x80000 & this.bitField0_) == 524288)
      output.writeBytes(20, this.exchangeMosaicImgUrl_);
    if ((0x100000 & this.bitField0_) == 1048576)
      output.writeBytes(21, this.voiceUrl_);
    if ((0x200000 & this.bitField0_) == 2097152)
      output.writeUInt32(22, this.voiceDuration_);
    // Unknown fields, including unrecognised enum numbers, follow all known fields.
    getUnknownFields().writeTo(output);
  }
}
