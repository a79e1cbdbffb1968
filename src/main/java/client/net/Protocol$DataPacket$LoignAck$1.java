/*
 * Reads a LoignAck from a protobuf input stream, serving as the parser that AbstractParser's parse
 * methods call into.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$DataPacket$LoignAck.
 */
final class Protocol$DataPacket$LoignAck$1 extends AbstractParser<Protocol$DataPacket$LoignAck> {
	public Protocol$DataPacket$LoignAck parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// The message's stream constructor does the reading; only parseFrom, not this method,
		// rejects a result with required fields unset.
		return new Protocol$DataPacket$LoignAck(input, extensionRegistry);
	}
}
