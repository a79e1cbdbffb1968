/*
 * Holds a login message of ten numbered fields, filled either by parsing protobuf wire data or
 * through a builder, and serializes it back. The stream constructor reads tags one by one, stores
 * each value, and records which fields arrived as bits in bitField0_. The has methods test those
 * bits, and the getters return stored values. Text fields are kept as either String or ByteString
 * and converted on demand, with the converted form cached back into the field. getSerializedSize
 * and writeTo emit only fields whose bit is set, followed by any unknown fields kept from parsing,
 * and isInitialized requires seven of the ten fields.
 */
package client.net;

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

public final class Protocol$DataPacket$LoginPacket extends GeneratedMessage implements Protocol$DataPacket$LoginPacketOrBuilder {
   /**
    * Built with the no-init constructor; its field defaults are filled in by the static block near
    * the end of the class.
    */
   private static final Protocol$DataPacket$LoginPacket defaultInstance = new Protocol$DataPacket$LoginPacket(true);
   /**
    * Cached result of getSerializedSize; -1 means not yet computed.
    */
   private int memoizedSerializedSize = -1;
   long userid_;
   /**
    * Cached result of isInitialized: -1 not yet checked, 0 false, 1 true.
    */
   private byte memoizedIsInitialized = -1;
   private final UnknownFieldSet unknownFields;
   public static final int V_FIELD_NUMBER = 9;
   private static final long serialVersionUID = 0L;
   public static final int USERID_FIELD_NUMBER = 1;
   /**
    * Presence bits, one per field in field-number order: 1 userid, 2 sid, 4 cFromid, 8 appid, 16
    * version, 32 mechanism, 64 token, 128 info, 256 v, 512 pusherid.
    */
   int bitField0_;
   public static final int INFO_FIELD_NUMBER = 8;
   public static final int C_FROMID_FIELD_NUMBER = 3;
   public static final int VERSION_FIELD_NUMBER = 5;
   public static final int MECHANISM_FIELD_NUMBER = 6;
   public static final int PUSHERID_FIELD_NUMBER = 10;
   /**
    * This and the other Object fields hold either a String or a ByteString; the paired getters
    * convert between them and cache the result.
    */
   Object v_;
   Object mechanism_;
   Object token_;
   public static final int APPID_FIELD_NUMBER = 4;
   public static final int SID_FIELD_NUMBER = 2;
   Object appid_;
   public static Parser PARSER = new Protocol$DataPacket$LoginPacket$1();
   public static final int TOKEN_FIELD_NUMBER = 7;
   int pusherid_;
   Object sid_;
   Object version_;
   int cFromid_;
   Object info_;

   /**
    * Parses the message from wire data, starting from the initFields defaults so that absent
    * fields keep them.
    */
   Protocol$DataPacket$LoginPacket(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
      try {
         this.initFields();
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               // A tag is (field number << 3) | wire type, so 8 is field 1 as a varint, 18 is
               // field 2 length-delimited (2<<3|2), and 80 is field 10 as a varint (10<<3|0).
               int tag = input.readTag();
               switch(tag) {
               // readTag returns 0 at the end of input, which ends the loop.
               case 0:
                  done = true;
                  break;
               case 8:
                  this.bitField0_ |= 1;
                  this.userid_ = input.readUInt64();
                  continue;
               case 18:
                  this.bitField0_ |= 2;
                  // Raw bytes are stored undecoded; getSid turns them into text only when it is
                  // asked for.
                  this.sid_ = input.readBytes();
                  continue;
               case 24:
                  this.bitField0_ |= 4;
                  this.cFromid_ = input.readUInt32();
                  continue;
               case 34:
                  this.bitField0_ |= 8;
                  this.appid_ = input.readBytes();
                  continue;
               case 42:
                  this.bitField0_ |= 16;
                  this.version_ = input.readBytes();
                  continue;
               case 50:
                  this.bitField0_ |= 32;
                  this.mechanism_ = input.readBytes();
                  continue;
               case 58:
                  this.bitField0_ |= 64;
                  this.token_ = input.readBytes();
                  continue;
               case 66:
                  this.bitField0_ |= 128;
                  this.info_ = input.readBytes();
                  continue;
               case 74:
                  this.bitField0_ |= 256;
                  this.v_ = input.readBytes();
                  continue;
               case 80:
                  this.bitField0_ |= 512;
                  this.pusherid_ = input.readUInt32();
                  continue;
               default:
                  // Tags with no case here are kept in unknownFieldsBuilder so they survive
                  // re-serialization; a false return means a group-end tag was met and parsing
                  // stops.
                  if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
                  continue;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so callers can inspect what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            // Plain I/O failures are wrapped into the protobuf exception type so callers deal with
            // a single exception kind.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
         } finally {
            // Runs on success and on failure alike, so the final unknownFields field is assigned
            // on every path out of the loop.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }
      } catch (Throwable thrown) {
         // Rethrows the caught throwable unchanged, including checked ones, without the
         // constructor declaring them.
         throw sneakyThrow(thrown);
      }
   }

   public boolean hasAppid() {
      return (this.bitField0_ & 8) == 8;
   }

   public int getCFromid() {
      return this.cFromid_;
   }

   public static Protocol$DataPacket$LoginPacket$Builder newBuilder(Protocol$DataPacket$LoginPacket prototype) {
      return newBuilder().mergeFrom(prototype);
   }

   /**
    * Decodes the stored bytes as UTF-8 and caches the String only when the bytes are valid UTF-8,
    * so invalid bytes stay intact for re-serialization while the caller still gets a decoded
    * string.
    */
   public String getInfo() {
      Object ref = this.info_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.info_ = s;
         }

         return s;
      }
   }

   /**
    * Encodes a stored String to UTF-8 once and caches the ByteString, so later serialization
    * reuses it.
    */
   public ByteString getInfoBytes() {
      Object ref = this.info_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.info_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return Protocol.internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable.ensureFieldAccessorsInitialized(Protocol$DataPacket$LoginPacket.class, Protocol$DataPacket$LoginPacket$Builder.class);
   }

   protected Protocol$DataPacket$LoginPacket$Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      return new Protocol$DataPacket$LoginPacket$Builder(parent);
   }

   /**
    * Leaves every field at its Java default; only defaultInstance uses it, and the static block
    * then calls initFields on it.
    */
   private Protocol$DataPacket$LoginPacket(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
   }

   public static final Descriptors.Descriptor getDescriptor() {
      return Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor;
   }

   public boolean hasUserid() {
      return (this.bitField0_ & 1) == 1;
   }

   public String getMechanism() {
      Object ref = this.mechanism_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.mechanism_ = s;
         }

         return s;
      }
   }

   public Parser getParserForType() {
      return PARSER;
   }

   /**
    * Defaults returned when a field is absent: numbers are 0, most strings are empty, and info and
    * v are the literal text "NULL".
    */
   private void initFields() {
      this.userid_ = 0L;
      this.sid_ = "";
      this.cFromid_ = 0;
      this.appid_ = "";
      this.version_ = "";
      this.mechanism_ = "";
      this.token_ = "";
      this.info_ = "NULL";
      this.v_ = "NULL";
      this.pusherid_ = 0;
   }

   public long getUserid() {
      return this.userid_;
   }

   public UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Seven fields must be present: userid, sid, cFromid, appid, version, mechanism and pusherid;
    * token, info and v may be missing. The first missing one stops the checks, and the answer is
    * memoized either way.
    */
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      } else if (!this.hasUserid()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.hasSid()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.hasCFromid()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.hasAppid()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.hasVersion()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.hasMechanism()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else if (!this.hasPusherid()) {
         this.memoizedIsInitialized = (byte)0;
         return false;
      } else {
         this.memoizedIsInitialized = (byte)1;
         return true;
      }
   }

   public int getPusherid() {
      return this.pusherid_;
   }

   public Protocol$DataPacket$LoginPacket$Builder toBuilder() {
      return newBuilder(this);
   }

   public void writeTo(CodedOutputStream output) throws IOException {
      // Computes and caches the total size before any bytes are written; the Bytes getters it
      // calls also replace String fields with their encoded form.
      this.getSerializedSize();
      // Fields are written in ascending field-number order, and only those whose presence bit is
      // set.
      if ((this.bitField0_ & 1) == 1) {
         output.writeUInt64(1, this.userid_);
      }

      if ((this.bitField0_ & 2) == 2) {
         output.writeBytes(2, this.getSidBytes());
      }

      if ((this.bitField0_ & 4) == 4) {
         output.writeUInt32(3, this.cFromid_);
      }

      if ((this.bitField0_ & 8) == 8) {
         output.writeBytes(4, this.getAppidBytes());
      }

      if ((this.bitField0_ & 16) == 16) {
         output.writeBytes(5, this.getVersionBytes());
      }

      if ((this.bitField0_ & 32) == 32) {
         output.writeBytes(6, this.getMechanismBytes());
      }

      if ((this.bitField0_ & 64) == 64) {
         output.writeBytes(7, this.getTokenBytes());
      }

      if ((this.bitField0_ & 128) == 128) {
         output.writeBytes(8, this.getInfoBytes());
      }

      if ((this.bitField0_ & 256) == 256) {
         output.writeBytes(9, this.getVBytes());
      }

      if ((this.bitField0_ & 512) == 512) {
         output.writeUInt32(10, this.pusherid_);
      }

      // Unknown fields kept from parsing are written last, so fields this class has no case for
      // pass through unchanged.
      this.getUnknownFields().writeTo(output);
   }

   public String getVersion() {
      Object ref = this.version_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.version_ = s;
         }

         return s;
      }
   }

   public ByteString getMechanismBytes() {
      Object ref = this.mechanism_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.mechanism_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   public boolean hasInfo() {
      return (this.bitField0_ & 128) == 128;
   }

   public boolean hasPusherid() {
      return (this.bitField0_ & 512) == 512;
   }

   public String getAppid() {
      Object ref = this.appid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.appid_ = s;
         }

         return s;
      }
   }

   public ByteString getVBytes() {
      Object ref = this.v_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.v_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   public boolean hasSid() {
      return (this.bitField0_ & 2) == 2;
   }

   protected Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
   }

   public String getSid() {
      Object ref = this.sid_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.sid_ = s;
         }

         return s;
      }
   }

   public ByteString getSidBytes() {
      Object ref = this.sid_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.sid_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Sums the encoded size of each present field, for example userid 300 costs 1 tag byte plus 2
    * varint bytes, giving 3, and sid "abc" costs 1 tag, 1 length and 3 data bytes, giving 5. The
    * total is cached for later calls.
    */
   public int getSerializedSize() {
      int cachedSize = this.memoizedSerializedSize;
      if (cachedSize != -1) {
         return cachedSize;
      } else {
         int size = 0;
         if ((this.bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeUInt64Size(1, this.userid_);
         }

         if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.getSidBytes());
         }

         if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeUInt32Size(3, this.cFromid_);
         }

         if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, this.getAppidBytes());
         }

         if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, this.getVersionBytes());
         }

         if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeBytesSize(6, this.getMechanismBytes());
         }

         if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeBytesSize(7, this.getTokenBytes());
         }

         if ((this.bitField0_ & 128) == 128) {
            size += CodedOutputStream.computeBytesSize(8, this.getInfoBytes());
         }

         if ((this.bitField0_ & 256) == 256) {
            size += CodedOutputStream.computeBytesSize(9, this.getVBytes());
         }

         if ((this.bitField0_ & 512) == 512) {
            size += CodedOutputStream.computeUInt32Size(10, this.pusherid_);
         }

         // Adds the bytes taken by unknown fields, matching what writeTo emits last.
         size += this.getUnknownFields().getSerializedSize();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   public static Protocol$DataPacket$LoginPacket getDefaultInstance() {
      return defaultInstance;
   }

   public static Protocol$DataPacket$LoginPacket$Builder newBuilder() {
      return Protocol$DataPacket$LoginPacket$Builder.create();
   }

   public boolean hasToken() {
      return (this.bitField0_ & 64) == 64;
   }

   public boolean hasMechanism() {
      return (this.bitField0_ & 32) == 32;
   }

   public Protocol$DataPacket$LoginPacket getDefaultInstanceForType() {
      return defaultInstance;
   }

   /**
    * This and the other static parse methods hand the input to PARSER and cast its result to this
    * type.
    */
   public static Protocol$DataPacket$LoginPacket parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input);
   }

   public boolean hasV() {
      return (this.bitField0_ & 256) == 256;
   }

   public boolean hasVersion() {
      return (this.bitField0_ & 16) == 16;
   }

   public ByteString getVersionBytes() {
      Object ref = this.version_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.version_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   public String getV() {
      Object ref = this.v_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.v_ = s;
         }

         return s;
      }
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data, extensionRegistry);
   }

   public ByteString getAppidBytes() {
      Object ref = this.appid_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.appid_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   /**
    * Delimited forms expect the message to be preceded by its length as a varint, which allows
    * several messages to be read from one stream.
    */
   public static Protocol$DataPacket$LoginPacket parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseDelimitedFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input);
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data);
   }

   public boolean hasCFromid() {
      return (this.bitField0_ & 4) == 4;
   }

   public String getToken() {
      Object ref = this.token_;
      if (ref instanceof String) {
         return (String)ref;
      } else {
         ByteString bytes = (ByteString)ref;
         String s = bytes.toStringUtf8();
         if (bytes.isValidUtf8()) {
            this.token_ = s;
         }

         return s;
      }
   }

   public ByteString getTokenBytes() {
      Object ref = this.token_;
      if (ref instanceof String) {
         ByteString bytes = ByteString.copyFromUtf8((String)ref);
         this.token_ = bytes;
         return bytes;
      } else {
         return (ByteString)ref;
      }
   }

   static {
      // Fills defaultInstance's fields after construction, since its constructor skips initFields.
      defaultInstance.initFields();
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input, extensionRegistry);
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(input, extensionRegistry);
   }

   public Protocol$DataPacket$LoginPacket$Builder newBuilderForType() {
      return newBuilder();
   }

   public static Protocol$DataPacket$LoginPacket parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseDelimitedFrom(input);
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data);
   }

   public static Protocol$DataPacket$LoginPacket parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (Protocol$DataPacket$LoginPacket)PARSER.parseFrom(data, extensionRegistry);
   }

   /**
    * Used when a builder produces a message; takes the builder's unknown fields in place of parsed
    * ones.
    */
   Protocol$DataPacket$LoginPacket(GeneratedMessage.Builder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   // Rethrows a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T is erased at runtime, so the original throwable is rethrown as-is
      // while the compiler treats T as unchecked.
      throw (T) thrown;
   }
}
