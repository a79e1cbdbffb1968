/*
 * Read-side interface for Chat$RR; it declares nothing beyond MessageOrBuilder.
 */
package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

public interface Chat$RROrBuilder extends
    MessageOrBuilder {
}
