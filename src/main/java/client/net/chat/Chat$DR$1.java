/*
 * Parser object for Chat$DR messages: AbstractParser's parse entry points funnel into
 * parsePartialFrom, which hands the coded stream to the message's reading constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$DR.
 */
final class Chat$DR$1 extends AbstractParser<Chat$DR> {
	public Chat$DR parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return new Chat$DR(input, extensionRegistry);
	}
}
