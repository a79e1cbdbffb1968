package client.net.chat;

import com.google.protobuf.MessageOrBuilder;

/**
 * 未读消息
 * Protobuf type {@code client.net.chat.UnReadMsgs}
 */
public abstract interface Chat$UnReadMsgsOrBuilder extends
    MessageOrBuilder {
}
