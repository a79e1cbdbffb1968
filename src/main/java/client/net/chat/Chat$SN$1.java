/*
 * Reads SN wire bytes into a Chat$SN by handing the stream and the registry to the message's
 * constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$SN.
 */
final class Chat$SN$1 extends AbstractParser<Chat$SN> {
	public Chat$SN parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Missing required fields aren't detected here; AbstractParser's parseFrom checks
		// afterward.
		return new Chat$SN(input, extensionRegistry);
	}
}
