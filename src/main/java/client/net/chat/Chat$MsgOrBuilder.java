/*
 * Shared read interface for message and builder; it declares nothing beyond MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$MsgOrBuilder extends MessageOrBuilder
{
}
