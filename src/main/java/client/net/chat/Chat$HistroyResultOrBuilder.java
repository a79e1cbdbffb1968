/*
 * Declares no members; Chat$HistroyResult implements it to gain MessageOrBuilder's read accessors.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$HistroyResultOrBuilder extends MessageOrBuilder
{
}
