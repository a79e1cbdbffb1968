/*
 * Implemented by Protocol$DataPacket$AuthPacket; adds nothing to MessageOrBuilder.
 */
package client.net;

import com.google.protobuf.MessageOrBuilder;

public abstract interface Protocol$DataPacket$AuthPacketOrBuilder extends MessageOrBuilder
{
}
