/*
 * Builds a Chat$SR from wire bytes by passing the stream and the registry to the message's parsing
 * constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$SR.
 */
final class Chat$SR$1 extends AbstractParser<Chat$SR> {
	public Chat$SR parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// No required-field check happens here; AbstractParser's parseFrom adds it afterward.
		return new Chat$SR(input, extensionRegistry);
	}
}
