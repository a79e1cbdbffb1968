/*
 * Read-side interface for Chat$ReqHistory; it adds nothing to MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$ReqHistoryOrBuilder extends
    MessageOrBuilder {
}
