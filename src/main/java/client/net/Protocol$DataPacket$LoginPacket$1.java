/*
 * Supplies parsePartialFrom for LoginPacket so AbstractParser can read one from a protobuf input
 * stream.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$DataPacket$LoginPacket.
 */
final class Protocol$DataPacket$LoginPacket$1 extends AbstractParser<Protocol$DataPacket$LoginPacket> {
	public Protocol$DataPacket$LoginPacket parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Reading is left to the message's stream constructor; missing required fields are
		// tolerated here and caught only by the inherited parseFrom.
		return new Protocol$DataPacket$LoginPacket(input, extensionRegistry);
	}
}
