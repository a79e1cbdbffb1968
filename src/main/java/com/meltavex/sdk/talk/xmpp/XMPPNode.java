/*
 * Holds one XML element as a tree node. The attribute and child hooks, mapAttribute and
 * addChildNode, fill the node in. Subclasses such as PushMessage override those hooks to capture
 * fields, while still calling up so the base lists stay complete.
 */
package com.meltavex.sdk.talk.xmpp;

import org.xml.sax.Attributes;

import java.util.LinkedList;

/**
 * An XML element: its name, text, attributes (kept as name="value" strings) and child elements.
 */
public class XMPPNode {
    public final String mName;
    public LinkedList<XMPPNode> mChilds = new LinkedList<XMPPNode>();
    private final LinkedList<String> mAttributes = new LinkedList<String>();
    private String mValue;

    public XMPPNode(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void mapAttribute(Attributes attributes) {
        // Attributes are appended in the order the Attributes list gives them, each keyed by its
        // local name.
        for (int i = 0; i < attributes.getLength(); i++) {
            mapNs(attributes.getLocalName(i), attributes.getValue(i));
        }
    }

    /**
     * Adds one name="value" attribute.
     */
    public void mapNs(String name, String value) {
        mAttributes.add(name + "=\"" + value + "\"");
    }

    public void addChildNode(XMPPNode node) {
        mChilds.add(node);
    }

    /**
     * Returns the list itself, not a copy, so a caller's change shows up in the node.
     */
    public LinkedList<String> getAttributes() {
        return mAttributes;
    }
}
