package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

/**
 * &lt;notify&gt;: a chat notification; no action handles it in this app.
 */
public class MessageNotify extends XMPPNode {

    public MessageNotify() {
        super("notify");
    }
}
