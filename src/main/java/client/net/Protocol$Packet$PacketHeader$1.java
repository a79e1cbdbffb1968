/*
 * Parses a PacketHeader by passing the byte stream and extension registry to the message's
 * stream-reading constructor.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$Packet$PacketHeader.
 */
final class Protocol$Packet$PacketHeader$1 extends AbstractParser<Protocol$Packet$PacketHeader> {
	public Protocol$Packet$PacketHeader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// No required-field check happens here; AbstractParser's parseFrom methods run that check
		// after this returns.
		return new Protocol$Packet$PacketHeader(input, extensionRegistry);
	}
}
