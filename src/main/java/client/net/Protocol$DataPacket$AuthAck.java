/*
 * Immutable protobuf message that holds one string field, field number 1. isInitialized is true
 * only when that field is present. Instances come from three constructors: the stream constructor,
 * which decodes wire input; the builder constructor; and a private constructor that the static
 * block uses once to make the default instance. The field is held as either a String or a
 * ByteString and the two getters convert it lazily. The serialized size and the initialized check
 * are memoized, with -1 meaning not yet computed.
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

public final class Protocol$DataPacket$AuthAck extends GeneratedMessage implements Protocol$DataPacket$AuthAckOrBuilder
{
	/**
	 * Made in the static block by the noInit constructor followed by initFields, so authResult_ is
	 * "" and bitField0_ is 0.
	 */
	private static final Protocol$DataPacket$AuthAck defaultInstance;

	private final UnknownFieldSet unknownFields;
	/**
	 * Bit 0 records whether authResult was present on the wire; hasAuthResult, getSerializedSize
	 * and writeTo all test it.
	 */
	int bitField0_;
	public static final int AUTH_RESULT_FIELD_NUMBER = 1;
	/**
	 * Either a String or a ByteString: parsing stores bytes, and each getter swaps in the form it
	 * returns.
	 */
	Object authResult_;
	/**
	 * -1 means not yet checked, 0 means false and 1 means true.
	 */
	private byte memoizedIsInitialized;
	private int memoizedSerializedSize;
	private static final long serialVersionUID = 0L;
	/**
	 * Assigned in the static block; every static parse method delegates to it and casts the
	 * result.
	 */
	public static Parser PARSER;

	/**
	 * Reads tags until readTag returns 0 at end of input or parseUnknownField returns false. Tag
	 * 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited value; every other tag is
	 * kept in the unknown field set.
	 */
	Protocol$DataPacket$AuthAck(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
			throws InvalidProtocolBufferException
	{
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		// An absent field reads as "" while hasAuthResult stays false.
		this.authResult_ = "";
		UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
		boolean done = false;
		try
		{
			while (!done) {
				int tag = codedInputStream.readTag();
				switch (tag)
				{
				case 0:
					done = true;
					break;
				default:
					// parseUnknownField returns false for an end-group tag, which also ends this
					// message.
					if (!parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
						done = true;
					}
					break;
				case 10:
					// If the field appears twice, the later value replaces the earlier one and the
					// bit stays set.
					this.bitField0_ |= 1;
					this.authResult_ = codedInputStream.readBytes();
				}
			}
		}
		catch (InvalidProtocolBufferException e) {
			// Attaches the partly filled message so the caller can see what was read before the
			// error.
			throw e.setUnfinishedMessage(this);
		}
		catch (IOException e) {
			// Other I/O failures are wrapped so that callers only ever receive
			// InvalidProtocolBufferException.
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and on failure, so the unfinished message attached above still has
			// its unknown fields.
			this.unknownFields = unknownFieldsBuilder.build();
			makeExtensionsImmutable();
		}
	}

	/**
	 * Takes the unknown fields from the builder and resets both memo fields to -1.
	 */
	Protocol$DataPacket$AuthAck(GeneratedMessage.Builder builder)
	{
		super(builder);
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.unknownFields = builder.getUnknownFields();
	}

	/**
	 * Leaves authResult_ unset; the static block calls initFields right after this constructor.
	 */
	private Protocol$DataPacket$AuthAck(boolean noInit) {
		this.memoizedIsInitialized = -1;
		this.memoizedSerializedSize = -1;
		this.unknownFields = UnknownFieldSet.getDefaultInstance();
	}

	public static Protocol$DataPacket$AuthAck getDefaultInstance() {
		return defaultInstance;
	}

	public static final Descriptors.Descriptor getDescriptor() {
		return Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor;
	}

	private void initFields() {
		this.authResult_ = "";
	}

	public static Protocol$DataPacket$AuthAck$Builder newBuilder() {
		return Protocol$DataPacket$AuthAck$Builder.create();
	}

	public static Protocol$DataPacket$AuthAck$Builder newBuilder(Protocol$DataPacket$AuthAck prototype) {
		// Starts from an empty builder and merges the prototype's values into it.
		return newBuilder().mergeFrom(prototype);
	}

	/**
	 * Delimited form reads a varint length prefix before the message bytes.
	 */
	public static Protocol$DataPacket$AuthAck parseDelimitedFrom(InputStream inputStream)
			throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseDelimitedFrom(inputStream);
	}

	public static Protocol$DataPacket$AuthAck parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(ByteString data) throws InvalidProtocolBufferException
	{
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(data);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
	{
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(data, extensionRegistry);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(input);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(input, extensionRegistry);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(inputStream);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(inputStream, extensionRegistry);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(data);
	}

	public static Protocol$DataPacket$AuthAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return (Protocol$DataPacket$AuthAck)PARSER.parseFrom(data, extensionRegistry);
	}

	/**
	 * The decoded String replaces the bytes only when isValidUtf8() holds; otherwise every call decodes
	 * again.
	 */
	public final String getAuthResult() {
		Object ref = this.authResult_;

		if ((ref instanceof String)) {
			return (String)ref;
		}
		ByteString bytes = (ByteString)ref;
		String s = bytes.toStringUtf8();
		// Invalid bytes stay cached as bytes, so getAuthResultBytes and writeTo still send the
		// original bytes rather than a re-encoding of the decoded text.
		if (bytes.isValidUtf8()) {
			this.authResult_ = s;
		}
		return s;
	}

	public final ByteString getAuthResultBytes() {
		Object ref = this.authResult_;
		if ((ref instanceof String)) {
			// The encoded bytes replace the String, so later size and write calls reuse them; a
			// later getAuthResult decodes again and swaps the String back.
			ByteString bytes = ByteString.copyFromUtf8((String)ref);
			this.authResult_ = bytes;
			return bytes;
		}

		return (ByteString)ref;
	}

	public final Protocol$DataPacket$AuthAck getDefaultInstanceForType() {
		return defaultInstance;
	}

	/**
	 * Forwards to the typed method above.
	 */
	public final MessageLite getDefaultInstanceForType_2() {
		return getDefaultInstanceForType();
	}

	public final Parser getParserForType() {
		return PARSER;
	}

	/**
	 * Memoized after the first call. For authResult "ok": 1 tag byte, 1 length byte and 2 data
	 * bytes give 4, plus the size of the unknown fields.
	 */
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		size = 0;

		// An absent field adds nothing, even though it reads as "".
		if ((this.bitField0_ & 0x1) == 1) {
			size += CodedOutputStream.computeBytesSize(1, getAuthResultBytes());
		}

		size += getUnknownFields().getSerializedSize();

		this.memoizedSerializedSize = size;
		return size;
	}

	public final UnknownFieldSet getUnknownFields()
	{
		return this.unknownFields;
	}

	public final boolean hasAuthResult()
	{
		return (this.bitField0_ & 0x1) == 1;
	}

	/**
	 * Uses the table filled by Protocol$1, so the descriptors must have been assigned before
	 * reflection is used.
	 */
	protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
	{
		return Protocol.internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable
				.ensureFieldAccessorsInitialized(Protocol$DataPacket$AuthAck.class, Protocol$DataPacket$AuthAck$Builder.class);
	}

	/**
	 * Memoizes the result; a message without authResult is never reported as initialized.
	 */
	public final boolean isInitialized() {
		byte initialized = this.memoizedIsInitialized;
		if (initialized != -1) {
			return initialized == 1;
		}

		if (!hasAuthResult()) {
			this.memoizedIsInitialized = 0;
			return false;
		}
		this.memoizedIsInitialized = 1;
		return true;
	}

	public final Protocol$DataPacket$AuthAck$Builder newBuilderForType()
	{
		return newBuilder();
	}

	/**
	 * The parent lets a builder nested inside another builder tell that parent when it changes.
	 */
	protected final Protocol$DataPacket$AuthAck$Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
	{
		return new Protocol$DataPacket$AuthAck$Builder(parent);
	}

	public final MessageLite.Builder newBuilderForType_2() {
		return newBuilderForType();
	}

	public final Protocol$DataPacket$AuthAck$Builder toBuilder() {
		return newBuilder(this);
	}

	public final MessageLite.Builder toBuilder_2() {
		return toBuilder();
	}

	protected final Object writeReplace() throws java.io.ObjectStreamException
	{
		return super.writeReplace();
	}

	public final void writeTo(CodedOutputStream codedOutputStream)
			throws IOException {
		// Called only so that memoizedSerializedSize is filled; the result is unused.
		getSerializedSize();

		if ((this.bitField0_ & 0x1) == 1) {
			codedOutputStream.writeBytes(1, getAuthResultBytes());
		}

		// Unknown fields are written after the known field, so fields kept from parsing are sent
		// on again.
		getUnknownFields().writeTo(codedOutputStream);
	}

	static
	{
		// PARSER is set before the default instance is made, so it is available from the moment
		// the class is initialized.
		PARSER = new Protocol$DataPacket$AuthAck$1();

		defaultInstance = new Protocol$DataPacket$AuthAck(true);
		defaultInstance.initFields();
	}
}
