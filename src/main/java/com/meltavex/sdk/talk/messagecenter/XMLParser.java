/*
 * Builds a tree of XMPPNode objects from XML with SAX: startElement asks XMPPNodeFactory for a
 * node by local name, attaches it to the node on top of nodeStack, and endElement stores the
 * element's text and pops. Names the factory does not know go on nameStack instead, and flagStack
 * records for each open element which stack it used so endElement pops the right one. The first
 * recognised element becomes the root only if it is an instance of the class given to the
 * constructor; getRootNode returns it after parsing, or null.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.XMPPNodeFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler {
	private static final SAXParserFactory saxParserFactory = SAXParserFactory
			.newInstance();
	static {
		// localName is only filled in by a namespace-aware parser (Android's is one by default).
		saxParserFactory.setNamespaceAware(true);
	}

	private Stack nodeStack = new Stack();
	private XMPPNode rootNode;
	private Stack nameStack = new Stack();
	private Stack flagStack = new Stack();
	private StringBuilder textBuffer = new StringBuilder();
	private final SAXParser parser;
	private Class clazz;


	/**
	 * If the factory cannot create a parser, parser stays null; disabling external general and
	 * parameter entities is attempted, and a reader that rejects these features is left as is.
	 */
	public XMLParser(Class clazz) {
		SAXParser parser;
		try {
			parser = saxParserFactory.newSAXParser();
		} catch (Exception e) {
			parser = null;
		}
		if (parser != null) {
			// Do not resolve external entities
			try {
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
		}
		this.parser = parser;
		this.clazz = clazz;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one element's text across several calls, so pieces are collected here
		// until the element ends or a child starts.
		textBuffer.append(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String text = textBuffer.toString();
		if (!nodeStack.isEmpty() && !TextUtils.isEmpty(text)) {
			((XMPPNode) nodeStack.peek()).setValue(Utils.unescape(text));
			textBuffer.delete(0, text.length());
		}
		if (((Boolean) flagStack.pop()).booleanValue()) {
			nodeStack.pop();
		} else {
			nameStack.pop();
		}
		if (nameStack.isEmpty())
		{
			int i = nodeStack.size();
		}
	}

	public final void parseStream(InputStream is) throws IOException,
			SAXException {
		parser.parse(is, this);
	}

	public final void parse(String xml) throws IOException, SAXException {
		// getBytes uses the platform default charset to turn the string back into bytes for the
		// parser.
		parser.parse(new ByteArrayInputStream(xml.getBytes()), this);
	}

	@Override
	public void startDocument() {
		// Resetting all stacks lets one instance parse several documents in turn.
		rootNode = null;
		nodeStack.clear();
		nameStack.clear();
		flagStack.clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		XMPPNode node = XMPPNodeFactory.createNode(localName);
		boolean needSkip = node == null;
		flagStack.push(Boolean.valueOf(!needSkip));
		if (needSkip) {
			nameStack.push(localName);
		} else {
			node.mapAttribute(attributes);
			if (!TextUtils.isEmpty(uri)) {
				node.mapNs("xmlns", uri);
			}

			if (nodeStack.isEmpty()) {
				if (clazz.isInstance(node))
				{
					rootNode = node;
				} else {
					rootNode=null;
					nameStack.push(localName);
					flagStack.pop();
					flagStack.push(false);
				}
			} else {
				((XMPPNode) nodeStack.peek()).addChildNode(node);
			}

			nodeStack.push(node);
		}
		// Text gathered before a child element starts is discarded, so only text after the last
		// child start reaches the parent.
		textBuffer.delete(0, textBuffer.length());
	}

	public final XMPPNode getRootNode() {
		return rootNode;
	}
}
