/*
 * Read-only view shared by the login message and its builder.
 */
package client.net;

import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$LoginPacketOrBuilder extends MessageOrBuilder {
}
