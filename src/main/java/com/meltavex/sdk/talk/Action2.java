/*
 * Protobuf counterpart of Action: each handler holds the GeneratedMessage class it accepts, and
 * handleMessage casts an incoming message to it and hands it to onRecvNode.
 */
package com.meltavex.sdk.talk;

import com.google.protobuf.GeneratedMessage;

public abstract class Action2 {

    static
    {
        new Action2$1();
    }

    private Class messageClass = null;

    public Action2(Class messageClass) {
        this.messageClass = messageClass;
    }

    public abstract boolean checkActionType(GeneratedMessage n);

    public final void handleMessage(GeneratedMessage node) {
        // Class.cast throws ClassCastException when node is not of messageClass, so callers test
        // isInstance first, as ActionDispatcher2 does.
        GeneratedMessage actionNode = (GeneratedMessage) messageClass.cast(node);
        onRecvNode(actionNode);
    }

    public abstract void onRecvNode(GeneratedMessage n);

    public final Class getMessageClass() {
        return messageClass;
    }

    public static boolean needTransaction() {
        return false;
    }

    /**
     * ResponseActionHandler2 overrides this to return true for handlers that wait for a reply.
     */
    public boolean needsResponse()
    {
        return false;
    }


}
