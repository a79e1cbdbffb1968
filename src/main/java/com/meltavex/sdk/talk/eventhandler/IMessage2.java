package com.meltavex.sdk.talk.eventhandler;

import client.net.Protocol$Packet;
import client.net.ProtocolFactory;

import com.google.protobuf.GeneratedMessage;

/**
 * An outgoing business message. Its status is set by the connection: 3 when sending failed, 4
 * once it was written.
 */
public abstract class IMessage2 {
    private final GeneratedMessage mMessage;
    private final boolean mNeedCache;

    /**
     * needCache keeps the message for resending after a failed write.
     */
    public IMessage2(GeneratedMessage message, EventType type, boolean needCache) {
        mMessage = message;
        mNeedCache = needCache;
    }

    public final GeneratedMessage getMessage() {
        return mMessage;
    }

    public final boolean needCache() {
        return mNeedCache;
    }

    /**
     * The message wrapped into a whole packet, or null for a body the protocol has no sub type for.
     */
    public final byte[] getBytes() {
        Protocol$Packet packet = ProtocolFactory.getInstance().completeMessageBody(mMessage);
        return packet == null ? null : packet.toByteArray();
    }

    public final void setStatus(int status) {
        onStatusCode(status);
        onStatusChanged(status);
    }

    public abstract void onStatusCode(int status);

    public abstract void onStatusChanged(int status);
}
