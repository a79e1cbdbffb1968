/*
 * Turns a protobuf input stream into a DataPacket for the library's AbstractParser parse entry
 * points.
 */
package client.net;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Protocol$DataPacket.
 */
final class Protocol$DataPacket$1 extends AbstractParser<Protocol$DataPacket> {
	public Protocol$DataPacket parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Fields are read by the message's stream constructor; the inherited parseFrom, not this
		// method, checks required fields afterwards.
		return new Protocol$DataPacket(input, extensionRegistry);
	}
}
