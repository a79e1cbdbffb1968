/*
 * Base for handlers that answer a sent message: bindMessage ties the handler to its source
 * IMessage2 and copies that message into payload, and onRecvNode sends each reply to onFailure or
 * onResponse depending on isFailure.
 */
package com.meltavex.sdk.talk;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.eventhandler.IMessage2;

public abstract class ResponseActionHandler2 extends Action2 {

    private IMessage2 sourceMessage = null;
    public GeneratedMessage payload=null;

    /**
     * 将Action与对应的原发消息进行绑定
     */
    public final void bindMessage(IMessage2 message) {
        // Binding is meant to happen once; the assert fires only when assertions are enabled,
        // otherwise a second call rebinds without notice.
        assert (sourceMessage == null);
        sourceMessage = message;
        payload= sourceMessage.getMessage();
    }

    public ResponseActionHandler2(Class cls) {
        super(cls);
    }


    public abstract void onResponse(GeneratedMessage respondNode);

    public void onFailure(GeneratedMessage respondNode) {
    }

    public boolean isFailure(GeneratedMessage respondNode) {
        return false;
    }

    /**
     * Final, so every response handler reports that it expects a reply.
     */
    @Override
    public final boolean needsResponse() {
        return true;
    }

    @Override
    public final void onRecvNode(GeneratedMessage respondNode) {
        // Throwables from subclass callbacks are caught and printed here, so a failing handler
        // does not propagate to whoever delivered the reply.
        try {
            if (this.isFailure(respondNode)) {

                this.onFailure(respondNode);

            } else {
                this.onResponse(respondNode);
            }

        } catch (Throwable th) {
            // 异常只打印，不向外抛出
            th.printStackTrace();
        }
    }


}
