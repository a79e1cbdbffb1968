/*
 * Interface extending MessageOrBuilder; it declares no members of its own.
 */
package client.net;

import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$LoignAckOrBuilder extends MessageOrBuilder {
}
