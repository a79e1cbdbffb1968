/*
 * Specialises the message element so that its type attribute and its pushmsg child land in fields,
 * while the base node still records every attribute and child.
 */
package com.meltavex.sdk.talk.xmpp.node;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

import org.xml.sax.Attributes;

/**
 * &lt;message type="pushcommonmsg"&gt;&lt;pushmsg type="15011"&gt;JSON&lt;/pushmsg&gt;&lt;/message&gt;:
 * type is the message's type attribute, pushMsg its pushmsg child.
 */
public class PushMessage extends XMPPNode {
    public String type;
    public XMPPNode pushMsg;

    public PushMessage() {
        super("message");
    }

    @Override
    public void mapAttribute(Attributes attributes) {
        super.mapAttribute(attributes);
        // Stays null when the element carries no type attribute.
        type = attributes.getValue("type");
    }

    @Override
    public void addChildNode(XMPPNode node) {
        super.addChildNode(node);
        if ("pushmsg".equals(node.mName)) {
            // With several pushmsg children, the last one added wins.
            pushMsg = node;
        }
    }
}
