/*
 * Parser object for Chat$HistroyResult messages; AbstractParser's parse entry points funnel into
 * parsePartialFrom, which passes the coded stream and extension registry to the message's reading
 * constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$HistroyResult.
 */
final class Chat$HistroyResult$1 extends AbstractParser<Chat$HistroyResult> {
	public Chat$HistroyResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return new Chat$HistroyResult(input, extensionRegistry);
	}
}
