/*
 * Marker interface for the packet header, adding nothing to MessageOrBuilder.
 */
package client.net;

import com.google.protobuf.MessageOrBuilder;

public interface Protocol$Packet$PacketHeaderOrBuilder extends MessageOrBuilder {
}
