/*
 * Turns ReqHistory wire bytes into a Chat$ReqHistory by passing the stream and the extension
 * registry to a message constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$ReqHistory.
 */
final class Chat$ReqHistory$1 extends AbstractParser<Chat$ReqHistory> {
	public Chat$ReqHistory parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Required fields go unchecked here; AbstractParser's parseFrom checks them once this
		// returns.
		return new Chat$ReqHistory(input, extensionRegistry);
	}
}
