package com.meltavex.sdk.talk.messagecenter;

import com.google.protobuf.GeneratedMessage;
import com.meltavex.sdk.talk.ActionDispatcher2;
import com.meltavex.sdk.talk.XMLMessageActionDispatcher;
import com.meltavex.sdk.talk.utils.Logger2;
import com.meltavex.sdk.talk.xmpp.XMPPNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One connection to the talk server; the thread body is onBeginConnection. Received messages go
 * to the action dispatchers, a lost connection is closed and ConnectionManager opens a new one.
 */
public abstract class Connection extends Thread {
	/**
	 * Messages whose write failed and that asked to be kept; sent again once a connection is
	 * ready.
	 */
	protected static List sPacketBuffer = Collections.synchronizedList(new LinkedList());
	protected int mType;
	/**
	 * 16 once login and auth are done; the keep-alive alarm only sends heartbeats then.
	 */
	protected volatile int mStatus;

	public Connection(ConnectionArgs ca) {
		super("TalkConnection");
		initConnectionArgs(ca);
	}

	protected abstract void initConnectionArgs(ConnectionArgs ca);

	protected abstract void onBeginConnection();

	public abstract void onDisconnect(boolean is_auto_reconnect);

	protected abstract void onSendMessageToNet(List packets);

	@Override
	public final void run() {
		onBeginConnection();
	}

	/**
	 * Login and auth are done: marks the connection ready and resends the kept messages.
	 */
	protected void onConnectReady() {
		mStatus = 16;
		List packets;
		synchronized (sPacketBuffer) {
			packets = new ArrayList(sPacketBuffer);
			sPacketBuffer.clear();
		}
		if (!packets.isEmpty()) {
			onSendMessageToNet(packets);
		}
	}

	/**
	 * Closes this connection once, however many times the loss is reported.
	 */
	protected void onConnectionLost(Exception e) {
		Logger2.error(e);
		mStatus = 0;
		if (ConnectionManager.connectionLost(this)) {
			onDisconnect(true);
		}
	}

	protected void onRecvMessages(GeneratedMessage message) {
		if (message != null) {
			ActionDispatcher2.dispatchMessage(message);
		}
	}

	/**
	 * Null is skipped: SocketConnection parses each XML packet as both node types.
	 */
	protected void onRecvMessages(XMPPNode node) {
		if (node != null) {
			XMLMessageActionDispatcher.dispatchNode(node);
		}
	}
}
