/*
 * Read-access interface for LatestResult messages and builders, declaring no members.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$LatestResultOrBuilder extends MessageOrBuilder {
}
