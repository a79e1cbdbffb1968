/*
 * Decodes ReqLatest wire bytes into a Chat$ReqLatest by giving the stream and the registry to a
 * message constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$ReqLatest.
 */
final class Chat$ReqLatest$1 extends AbstractParser<Chat$ReqLatest> {
	public Chat$ReqLatest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Parses partially: AbstractParser's parseFrom runs the required-field check after this
		// call.
		return new Chat$ReqLatest(input, extensionRegistry);
	}
}
