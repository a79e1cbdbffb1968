/*
 * Parses RR wire bytes into a Chat$RR by handing the stream and the registry to the message's
 * parsing constructor.
 */
package client.net.chat;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * PARSER of Chat$RR.
 */
final class Chat$RR$1 extends AbstractParser<Chat$RR> {
	public Chat$RR parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Required fields aren't checked here; AbstractParser's parseFrom methods check them
		// afterward.
		return new Chat$RR(input, extensionRegistry);
	}
}
