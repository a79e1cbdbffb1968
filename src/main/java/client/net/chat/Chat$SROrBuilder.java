/*
 * Interface that Chat$SR implements, adding nothing beyond MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public abstract interface Chat$SROrBuilder extends MessageOrBuilder
{
}
