/*
 * Marker interface for Chat$ReqLatest; it adds nothing beyond MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$ReqLatestOrBuilder extends MessageOrBuilder {
}
