/*
 * Read-only interface the packet message implements; adds nothing to MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public  interface Chat$BusinessPacketOrBuilder extends
        MessageOrBuilder {
}
