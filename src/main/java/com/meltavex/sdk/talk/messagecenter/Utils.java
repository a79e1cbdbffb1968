package com.meltavex.sdk.talk.messagecenter;

import com.meltavex.sdk.talk.xmpp.XMPPNode;

public class Utils {

	/**
	 * Replaces the five XML entities with their characters.
	 */
	public static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	/**
	 * The root node of xml, or null when the root is not a clazz node.
	 */
	public static XMPPNode parseString(String xml, Class clazz) throws Exception {
		XMLParser parser = new XMLParser(clazz);
		parser.parse(xml);
		return parser.getRootNode();
	}

	/**
	 * The node's text, or null for no node.
	 */
	public static String getXMPPNodeValue(XMPPNode node) {
		return node == null ? null : node.getValue();
	}
}
