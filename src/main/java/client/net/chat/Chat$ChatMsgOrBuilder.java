/*
 * Read-only view of the chat message, with nothing beyond MessageOrBuilder; ChatMsg implements it.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$ChatMsgOrBuilder extends
		MessageOrBuilder {
}
