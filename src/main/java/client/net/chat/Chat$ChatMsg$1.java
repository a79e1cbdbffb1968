/*
 * Reads a ChatMsg from a protobuf stream through the message's stream-reading constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$ChatMsg.
 */
final class Chat$ChatMsg$1 extends AbstractParser<Chat$ChatMsg> {
	public Chat$ChatMsg parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// This is a partial parse: required fields are not checked at this step.
		return new Chat$ChatMsg(input, extensionRegistry);
	}
}
