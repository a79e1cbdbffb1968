/*
 * Base for handlers of incoming XMPPNode objects: each instance records the node class it accepts,
 * and handleNode casts a node to that class before passing it to onRecvNode.
 */
package com.meltavex.sdk.talk;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

public abstract class Action {
    private Class nodeClass = null;

    public Action(Class nodeClass) {
        this.nodeClass = nodeClass;
    }

    public abstract boolean checkActionType(XMPPNode n);

    public final void handleNode(XMPPNode node) {
        XMPPNode actionNode = (XMPPNode) nodeClass.cast(node);
        onRecvNode(actionNode);
    }

    public abstract void onRecvNode(XMPPNode n);

    public final Class getNodeClass() {
        return nodeClass;
    }
}
