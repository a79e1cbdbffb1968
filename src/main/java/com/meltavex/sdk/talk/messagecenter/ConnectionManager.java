package com.meltavex.sdk.talk.messagecenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Owns the one SocketConnection. start() opens it unless one is open; after a loss a new one is
 * opened RECONNECT_DELAY later, until stop().
 */
public class ConnectionManager {
	private static final int SO_TIMEOUT = 60 * 1000;
	private static final int HEART_BEAT_PERIOD = 60 * 1000;
	private static final long RECONNECT_DELAY = 10 * 1000;

	private static SocketConnection sConnection;
	private static boolean sRunning;

	public static synchronized void start() {
		sRunning = true;
		if (sConnection == null) {
			sConnection = new SocketConnection(new ConnectionArgs(new ConnectionArgs.SocketArgs(SO_TIMEOUT, HEART_BEAT_PERIOD)));
			sConnection.start();
		}
	}

	/**
	 * The connection is closed outside the lock: it reports losses under its own lock.
	 */
	public static void stop() {
		SocketConnection connection;
		synchronized (ConnectionManager.class) {
			sRunning = false;
			connection = sConnection;
			sConnection = null;
		}
		if (connection != null) {
			connection.onDisconnect(false);
		}
	}

	/**
	 * Forgets a lost connection and schedules the next one. False when the connection was already
	 * forgotten (reported twice, or stopped).
	 */
	static synchronized boolean connectionLost(Connection connection) {
		if (connection != sConnection) {
			return false;
		}
		sConnection = null;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (ConnectionManager.class) {
					if (sRunning) {
						start();
					}
				}
			}
		}, RECONNECT_DELAY);
		return true;
	}
}
