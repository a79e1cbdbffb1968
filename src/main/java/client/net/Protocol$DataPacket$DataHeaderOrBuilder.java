/*
 * Declares no methods beyond MessageOrBuilder; the DataHeader message class implements it.
 */
package client.net;

import com.google.protobuf.MessageOrBuilder;

public interface Protocol$DataPacket$DataHeaderOrBuilder extends
        MessageOrBuilder
{
}
