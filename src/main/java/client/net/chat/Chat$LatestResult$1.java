/*
 * Parser object for Chat$LatestResult messages; AbstractParser's parse entry points all end in
 * parsePartialFrom, which gives the coded stream and registry to the message's reading
 * constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$LatestResult.
 */
final class Chat$LatestResult$1 extends AbstractParser<Chat$LatestResult> {
	public Chat$LatestResult parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return new Chat$LatestResult(input, extensionRegistry);
	}
}
