/*
 * Routes an XMPPNode to each action in XMLMessageActionEvent.actions whose node class accepts it,
 * posting one message per match with the action and node as a Pair.
 */
package com.meltavex.sdk.talk;

import android.os.Message;
import android.util.Pair;

import com.meltavex.sdk.talk.eventhandler.XMLMessageEventHandlerThread;
import com.meltavex.sdk.talk.eventhandler.actions.XMLMessageActionEvent;
import com.meltavex.sdk.talk.xmpp.XMPPNode;

public final class XMLMessageActionDispatcher {

    public static void dispatchNode(XMPPNode node) {
        for (Action action : XMLMessageActionEvent.actions) {
            // Only the class is tested here; checkActionType is not consulted, unlike in
            // ActionDispatcher2.
            if (!action.getNodeClass().isInstance(node)) {
                continue;
            }
            Message msg = XMLMessageEventHandlerThread.obtainMessage();
            msg.arg1 = 6;
            msg.obj = new Pair<Action, XMPPNode>(action, node);
            msg.sendToTarget();
        }
    }
}
