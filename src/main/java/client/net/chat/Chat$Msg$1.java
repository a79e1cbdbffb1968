/*
 * Parser object for Chat$Msg messages: AbstractParser's parse entry points funnel into
 * parsePartialFrom, which hands the coded stream to the message's reading constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$Msg.
 */
final class Chat$Msg$1 extends AbstractParser<Chat$Msg> {
	public Chat$Msg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return new Chat$Msg(input, extensionRegistry);
	}
}
