/*
 * Builds an AuthPacket from a protobuf input stream on behalf of AbstractParser's parse and
 * parseFrom methods.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$DataPacket$AuthPacket.
 */
final class Protocol$DataPacket$AuthPacket$1 extends AbstractParser<Protocol$DataPacket$AuthPacket> {
	public Protocol$DataPacket$AuthPacket parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Reading happens in the message's stream constructor; a message with required fields
		// missing passes here and is rejected only by parseFrom.
		return new Protocol$DataPacket$AuthPacket(input, extensionRegistry);
	}
}
