package com.meltavex.sdk.talk.xmpp;

import com.meltavex.sdk.talk.xmpp.node.MessageNotify;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;

/**
 * Element name to node: message is a PushMessage, notify a MessageNotify, pushmsg the plain
 * node a push carries its JSON in. Other elements are skipped (null).
 */
public class XMPPNodeFactory {

    public static XMPPNode createNode(String name) {
        if ("message".equals(name)) {
            return new PushMessage();
        } else if ("notify".equals(name)) {
            return new MessageNotify();
        } else if ("pushmsg".equals(name)) {
            return new XMPPNode(name);
        }
        return null;
    }
}
