/*
 * Parses a Packet from a protobuf input stream for AbstractParser's public parse methods.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$Packet.
 */
final class Protocol$Packet$1 extends AbstractParser<Protocol$Packet> {
	public Protocol$Packet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// The stream constructor does the reading; the inherited parseFrom performs the
		// required-field check afterwards.
		return new Protocol$Packet(input, extensionRegistry);
	}
}
