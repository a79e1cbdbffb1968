/*
 * Reads a DataHeader from a protobuf input stream, supplying the parse step that AbstractParser's
 * public parse methods build on.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$DataPacket$DataHeader.
 */
final class Protocol$DataPacket$DataHeader$1 extends AbstractParser<Protocol$DataPacket$DataHeader> {
	public Protocol$DataPacket$DataHeader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// The message's stream constructor consumes the input; only the inherited parseFrom goes
		// on to reject an uninitialized result.
		return new Protocol$DataPacket$DataHeader(input, extensionRegistry);
	}
}
