/*
 * Reads an AuthAck from a protobuf input stream, acting as the parser object that AbstractParser's
 * parse methods call into.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$DataPacket$AuthAck.
 */
final class Protocol$DataPacket$AuthAck$1 extends AbstractParser<Protocol$DataPacket$AuthAck> {
	public Protocol$DataPacket$AuthAck parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// The message's stream constructor does the reading; this method accepts partial messages
		// and leaves the required-field check to parseFrom.
		return new Protocol$DataPacket$AuthAck(input, extensionRegistry);
	}
}
