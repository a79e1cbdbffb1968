/*
 * Outgoing ACTION message paired with a ResponseActionHandler2: the constructor binds the handler
 * back to this message, so the handler can read the sent payload, and records the creation time in
 * milliseconds.
 */
package com.meltavex.sdk.talk;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.eventhandler.EventType;
import com.meltavex.sdk.talk.eventhandler.IMessage2;

public class ResponsableNodeMessage2 extends IMessage2 {

    private ResponseActionHandler2 responseHandler = null;

    private long createTime;

    public ResponsableNodeMessage2(GeneratedMessage msgNode, ResponseActionHandler2 handler, boolean isIgnorable) {
        super(msgNode, EventType.ACTION, false);
        responseHandler = handler;
        // handler must be non-null and not yet bound, since bindMessage asserts it has no source
        // message.
        responseHandler.bindMessage(this);
        createTime = System.currentTimeMillis();
    }

    @Override
    public void onStatusCode(int status) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    /**
     * 取得创建时间
     */
    public final long getCreateTime() {
        return this.createTime;
    }

    public final ResponseActionHandler2 getResponseHandler() {
        return responseHandler;
    }
}
