/*
 * Read-only interface the header message implements; adds nothing to MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public  interface Chat$BusinessPacket$BusinessHeaderOrBuilder extends
        MessageOrBuilder {
}
