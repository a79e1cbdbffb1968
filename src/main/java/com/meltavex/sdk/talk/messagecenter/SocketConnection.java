/*
 * Runs one chat connection over a plain TCP socket: onBeginConnection opens the socket, starts
 * TalkListenerThread to copy raw bytes into the shared static buffer, then loops pulling framed
 * packets out of that buffer and dispatching them. The handshake is login packet, login ack, auth
 * packet, auth ack; mCurrentState advances through STATE_LIST at each ack, and a 30 s main-looper
 * timer reports the connection lost if auth has not completed by then. After auth, an AlarmManager
 * broadcast drives KeepConnectionReciver to send heartbeats and check lastRecvTime. Every write
 * goes through the synchronized safeWriteByte, and endKeepConnection with closeAllStreamAndSocket
 * tears everything down.
 */
package com.meltavex.sdk.talk.messagecenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;

import client.net.*;
import client.net.ProtocolFactory;
import client.net.chat.*;

import com.google.protobuf.InvalidProtocolBufferException;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.eventhandler.IMessage2;
import com.meltavex.sdk.talk.utils.Config;
import com.meltavex.sdk.talk.utils.Logger2;
import com.meltavex.sdk.talk.utils.ProtobufUtils;
import com.meltavex.sdk.talk.utils.SystemService;
import com.meltavex.sdk.talk.xmpp.node.MessageNotify;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SocketConnection extends Connection {


	private static final int BUILD_STATUS = 0;
	private static final int AUTH_STATUS = 1;
	private static final int RESP_STATUS = 2;
	private static final int COMM_STATUS = 3;
	private static final int CLOSE_STATUS = 4;
	/**
	 * Indexed by the current state to get the next one, e.g. BUILD_STATUS (0) maps to AUTH_STATUS
	 * (1) and AUTH_STATUS (1) maps to RESP_STATUS (2).
	 */
	private static final int[] STATE_LIST = { AUTH_STATUS, RESP_STATUS, COMM_STATUS,
		COMM_STATUS, BUILD_STATUS, CLOSE_STATUS
	};
	int mCurrentState;
	Handler mHandler;
	private ConnectionArgs.SocketArgs mSocketArgs;

	private Socket mSocket = null;
	private OutputStream mOutputStream = null;
	volatile InputStream mInputStream = null;
	/**
	 * Static, so it is shared by every SocketConnection instance; endKeepConnection clears it so
	 * bytes from an old socket are not parsed as new packets.
	 */
	public static SocketByteBuffer buffer = new SocketByteBuffer();


	//保活
	private KeepConnectionReciver mKeepConnectionReciver = new KeepConnectionReciver(this);
	private static final String ACTION_NAME = TalkManager.INSTANCE.getApplication().getPackageName() + ".keepconnection";
	/**
	 * Built when the class loads, so TalkManager.INSTANCE.getApplication() must already return a
	 * context by then; the same intent is used to set the alarm and to cancel it.
	 */
	private static final PendingIntent PENDING_INTENT = PendingIntent.getBroadcast(TalkManager.INSTANCE.getApplication(), 0, new Intent(ACTION_NAME), 0);
	private static final IntentFilter FILTER = new IntentFilter(ACTION_NAME);

	private Thread listenerThread;

	/**
	 * Static timestamps in milliseconds; lastRecvTime is refreshed by every processed packet,
	 * heartbeat replies included, and is what both heartbeat checks compare against MIN_TIME_OUT.
	 */
	public static long lastRecvTime = 0;
	public static long lastSendTime = 0;

	public SocketConnection(ConnectionArgs ca) {
		super(ca);

		lastRecvTime = System.currentTimeMillis();
		lastSendTime = System.currentTimeMillis();
	}

	@Override
	protected void initConnectionArgs(ConnectionArgs ca) {
		mType = 1;
		// Arg 0 is used as the socket read timeout and arg 1 as the alarm repeat interval, both in
		// milliseconds and both cast to Integer.
		mSocketArgs = ca.mSocketArgs;
	}
	

	/**
	 * Each close and shutdown sits in its own try so one failure does not skip the rest; it runs
	 * both from onBeginConnection's finally and from onDisconnect, so a second call on already
	 * closed objects only prints the exceptions.
	 */
	private void closeAllStreamAndSocket() {
		Logger2.debug("close all stream and socket");
		try {
			if (mOutputStream != null)
				mOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (mInputStream != null)
				mInputStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			if (mSocket != null)
				mSocket.shutdownInput();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			if (mSocket != null)
				mSocket.shutdownOutput();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			if (mSocket != null)
				mSocket.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Logger2.debug("close All stream and socket has finished");

	}

	/**
	 * Synchronized so the connection loop, the send loop and the main-thread heartbeat cannot
	 * interleave their frames; bytes go through ProtobufUtils.encode before writing, and a null or
	 * empty array is ignored rather than sent.
	 */
	final synchronized void safeWriteByte(byte[] buffer) throws IOException {
		if (buffer == null || buffer.length == 0) {
			Logger2.warn("Nothing sent to server!");
			return;
		}
		if (mOutputStream == null) {
			throw new IOException("mOutputStream is null!!!");
		}
		mOutputStream.write(ProtobufUtils.encode(buffer));
		mOutputStream.flush();
		lastSendTime = System.currentTimeMillis();
	}

	public static final long MIN_TIME_OUT = 5 * 60 * 1000;
	/**
	 * 5 * 60 * 1000 = 300000 ms of silence counts as a dead link; login plus auth must finish
	 * within 30000 ms.
	 */
	public static final long MIN_LOGIN_AND_AUTH_TIME_OUT = 30 * 1000;

	@Override
	protected void onBeginConnection() {
		mCurrentState = BUILD_STATUS;
		try {
			Logger2.debug("========new Socket(%s:%d) begin======", Config.socketHost, Config.socketPort);
			InetAddress addr = InetAddress.getByName(Config.socketHost);
			Logger2.debug("========get server addr, %s ======", Config.socketHost);
			mSocket = new Socket(addr, Config.socketPort);
			// With this timeout set, a read that waits too long throws SocketTimeoutException,
			// which the listener thread treats as zero bytes instead of an error.
			mSocket.setSoTimeout((Integer)(mSocketArgs.getArg(0)));
			Logger2.debug("========new Socket finish======");
			mOutputStream = mSocket.getOutputStream();
			mInputStream = mSocket.getInputStream();

			// The listener must be running before the login packet goes out, otherwise the login
			// ack could arrive with nothing reading it into the buffer.
			listenerThread = new Thread(new TalkListenerThread(this), "TalkListenerThread");
			listenerThread.start();

			safeWriteByte(ProtocolFactory.getInstance().buildLoginPacket().toByteArray());
			Logger2.debug("send: login packet");
			mHandler = new Handler(TalkManager.INSTANCE.getApplication().getMainLooper());
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Auth ack moves the state to RESP_STATUS, so once the handshake completes
					// this check fails and the timer does nothing.
					if (mCurrentState == BUILD_STATUS || mCurrentState == AUTH_STATUS)
						onConnectionLost(new Exception("socket login&auth timeout"));
				}
			}, MIN_LOGIN_AND_AUTH_TIME_OUT);
			mCurrentState = BUILD_STATUS;
			// The loop only ends through an exception: an interrupt is just printed, any other
			// exception reports the connection lost, and the finally block drops the pending
			// timeout and closes the socket in either case.
			while (true) {
				buffer.waitForData();
				int length = buffer.nextPacketLength();
				// A zero length means no complete packet is available yet, so the loop goes back
				// to waiting.
				if (length != 0) {
					Protocol$Packet packet = buffer.readPacket(length);
					if (packet != null)
						processPacket(packet);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			onConnectionLost(e);
		} finally {
			if (mHandler != null)
				mHandler.removeCallbacksAndMessages(null);
			closeAllStreamAndSocket();
		}
		Logger2.debug("stop thread!!!!!!!!!!");

	}

	@Override
	public synchronized void onDisconnect(boolean is_auto_reconnect) {
		Logger2.debug("===============socket onDisconnect");
		endKeepConnection();

		closeAllStreamAndSocket();
	}

	public synchronized void beginKeepConnection() {
		Context context = TalkManager.INSTANCE.getApplication();
		// The first alarm fires immediately and then every arg-1 milliseconds; its broadcast
		// reaches KeepConnectionReciver once registered below.
		SystemService.getAlarmManager()
				.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
						(Integer)mSocketArgs.getArg(1),
						PENDING_INTENT);
		Logger2.debug("end set AlermManager repeating(time:%d)", mSocketArgs.getArg(1));
		// Registration and the first heartbeat are sent together; any failure here is swallowed,
		// and the alarm keeps firing regardless.
		try {
			context.registerReceiver(mKeepConnectionReciver, FILTER);
			safeWriteByte(ProtocolFactory.getInstance().getHeartBeat().toByteArray());
			Logger2.debug("send : heart beat!");
		} catch (Exception e1) {
		}
		long time_span=System.currentTimeMillis() - lastRecvTime;
		// If nothing was received for over 300000 ms, the link is reported lost even though the
		// alarm was just started.
		if (time_span>MIN_TIME_OUT) {
			onConnectionLost(new Exception("heart beat time out"));
		}
	}

	public synchronized void endKeepConnection() {
		if (listenerThread != null) {
			listenerThread.interrupt();
		}
		// Interrupting this connection as well as the listener is what stops the waitForData loop
		// in onBeginConnection.
		this.interrupt();
		buffer.clear();

		try {
			SystemService.getAlarmManager()
					.cancel(PENDING_INTENT);
			Logger2.debug("cancel AlermManager");
			if (mKeepConnectionReciver != null) {
				Context context = TalkManager.INSTANCE.getApplication();
				try{
					// unregisterReceiver throws IllegalArgumentException when the receiver was
					// never registered, e.g. when auth never completed; that case is ignored.
					context.unregisterReceiver(mKeepConnectionReciver);
				} catch(IllegalArgumentException e){
				}
			}

			Logger2.debug("unregisterReceiver");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSendMessageToNet(List packets) {
		Iterator iterator = packets.iterator();
		while (iterator.hasNext()) {
			IMessage2 ipacket = (IMessage2) iterator.next();
			// Packets that need caching are delayed 500 ms before each write.
			if (ipacket.needCache()) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			try {
				safeWriteByte(ipacket.getBytes());
				Logger2.debug("send: packet");
				ipacket.setStatus(4); // 置为完全发送状态
			} catch (IOException e) {
				// On the first write failure, this packet and every unsent one after it are marked
				// status 3 and, if they need caching, queued in sPacketBuffer before the
				// connection is reported lost once.
				ipacket.setStatus(3); // 出现异常，置为发送错误状态
				if (ipacket.needCache())
					sPacketBuffer.add(ipacket);

				while (iterator.hasNext()) {
					IMessage2 onemore = (IMessage2) iterator.next();
					onemore.setStatus(3); // 此处也要检查是否需要缓存。
					if (onemore.needCache())
						sPacketBuffer.add(onemore);
				}
				onConnectionLost(e);
				break; // 停止发送包，结束消息转发循环
			}
		}
	}
	public void processPacket(Protocol$Packet packet) {
		lastRecvTime = System.currentTimeMillis();
		String encoding = packet.getHeader().getEncoding().toStringUtf8();
		// Packets with any other encoding are dropped, though they still refresh lastRecvTime
		// above.
		if ("protobuf".equals(encoding)) {
			processPacketProtobuf(packet);
		} else if ("xml".equals(encoding)) {
			processPacketXML(packet);
		}

	}

	public void processPacketProtobuf(Protocol$Packet packet) {
		Protocol$DataPacket data_packet;
		try {
			data_packet = Protocol$DataPacket.parseFrom(packet.getContent());

			switch (data_packet.getHeader().getPtype()) {
				case ProtocolFactory.TYPE_AUTH_ACK:
					// The handshake acks are acted on only in the expected state, so a duplicate
					// or late ack is ignored rather than advancing the state twice.
					if (mCurrentState == AUTH_STATUS) {
						Protocol$DataPacket$AuthAck authRet = Protocol$DataPacket$AuthAck.parseFrom(
								data_packet.getContent());
						Logger2.debug("Recv :%s", ProtocolFactory.getInstance().getString(packet));
						Logger2.debug("authentication %s!", authRet.getAuthResult());
						onConnectReady();
						mCurrentState = STATE_LIST[mCurrentState];
						beginKeepConnection();
					}
					break;

				case ProtocolFactory.TYPE_RECONNECT:
					ProtocolFactory.getInstance().setmSid(data_packet.getHeader().getSid());
					// The server supplies a new sid, and the connection is dropped so the
					// reconnect can use it.
					onConnectionLost(new Exception("talk sid error, reconnect socket"));
					break;

				case ProtocolFactory.TYPE_MESSAGE:
					Chat$BusinessPacket businessPacket = Chat$BusinessPacket.parseFrom(data_packet.getContent());
					if (businessPacket.getBheader().getSubType().equals(Chat$SubType.TYPE_UNREAD_MSG)) {
						List<Chat$Msg> msg_list = businessPacket.getMsg().getUnreadMsg().getMsgList();
						long last_key = 0;
						// Each unread message is delivered and the largest key kept, e.g. keys 7,
						// 12, 9 give last_key 12, which is sent in the history request; an empty
						// list leaves last_key at 0 and sends nothing.
						for (Chat$Msg msg : msg_list) {
							this.onRecvMessages(msg);
							if (msg.getMsgkey() > last_key) last_key = msg.getMsgkey();
						}
						if (last_key > 0) {
							safeWriteByte(ProtocolFactory.getInstance().buildReqHistory(last_key).toByteArray());
							Logger2.debug("send: req history packet");
						}
					}
					// Subtypes not listed here are only logged.
					switch (businessPacket.getBheader().getSubType().getNumber()) {
						case Chat$SubType.TYPE_MSG_VALUE:
							this.onRecvMessages(businessPacket.getMsg().getMsg());
							break;
						case Chat$SubType.TYPE_SN_VALUE:
							this.onRecvMessages(businessPacket.getMsg().getSn());
							break;
						case Chat$SubType.TYPE_SR_VALUE:
							this.onRecvMessages(businessPacket.getMsg().getSr());
							break;
						case Chat$SubType.TYPE_RES_HISTORY_VALUE:
							this.onRecvMessages(businessPacket.getMsg().getHistoryResult());
							break;
						case Chat$SubType.TYPE_RES_LATEST_VALUE:
							this.onRecvMessages(businessPacket.getMsg().getLatestResult());
							break;
						default:
							break;
					}

					Logger2.debug("Recv :%s", businessPacket.toString());
					break;

				case ProtocolFactory.TYPE_LOGIN_ACK:
					if (mCurrentState == BUILD_STATUS) {
						Protocol$DataPacket$LoignAck loginRet;
						loginRet = Protocol$DataPacket$LoignAck.parseFrom(data_packet.getContent());
						ProtocolFactory.getInstance().setmSid(loginRet.getSid());
						Logger2.debug("Recv :%s", ProtocolFactory.getInstance().getString(packet));

						// The auth packet is built from the random string in the login ack, so it
						// can only be sent after that ack arrives.
						safeWriteByte(ProtocolFactory.getInstance().buildAuthPacket(loginRet.getRandomStr()).toByteArray());
						Logger2.debug("send: auth packet");
						mCurrentState = STATE_LIST[mCurrentState];
					}
					break;
				case ProtocolFactory.TYPE_HEART_BEAT_RESPONSE:
					Logger2.debug("Recv heart beat!");
					break;
			}
		} catch (InvalidProtocolBufferException e) {
			Logger2.error("Incorrect packet!!!");
		} catch (IOException e) {
			// A failed write of a handshake or history reply is only printed; it does not report
			// the connection lost from here.
			e.printStackTrace();
		}
	}

	public void processPacketXML(Protocol$Packet packet) {
		String xmlstr = packet.getContent().toStringUtf8();
		Logger2.debug("Recv :%s", xmlstr);
		try {
			// The same text is tried as both a MessageNotify and a PushMessage; each parse is in
			// its own try, so one failing does not stop the other.
			MessageNotify messageNotify = (MessageNotify) Utils.parseString(xmlstr, MessageNotify.class);
			this.onRecvMessages(messageNotify);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			PushMessage pushMessage = (PushMessage) Utils.parseString(xmlstr, PushMessage.class);
			this.onRecvMessages(pushMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Feeds the static buffer from the socket's input stream on its own thread, while
	 * onBeginConnection consumes complete packets from it.
	 */
	static class TalkListenerThread implements Runnable {

		private SocketConnection socketConnection;

		public TalkListenerThread(SocketConnection socket) {
			socketConnection = socket;
		}

		@Override
		public void run() {
			try {
				while (true) {
					// Reads what is available, waiting for at least one byte, then pauses 200 ms;
					// only bytes actually read are copied into the buffer, and end of stream
					// reports the connection lost.
					int length = socketConnection.mInputStream.available();
					byte[] buf = new byte[Math.max(length, 1)];
					try {
						length = socketConnection.mInputStream.read(buf, 0, buf.length);
					} catch (SocketTimeoutException e) {
						length = 0;
					}
					if (length < 0) {
						socketConnection.onConnectionLost(new Exception("socket closed by server"));
						break;
					}
					if (length > 0)
						buffer.append(Arrays.copyOf(buf, length));
					Thread.sleep(200);
				}
			} catch (IOException e) {
				// An IOException, such as the stream being closed by closeAllStreamAndSocket, or
				// an interrupt during the sleep, ends the thread without reporting anything.
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static class KeepConnectionReciver extends
			BroadcastReceiver {
		private SocketConnection socketConnection;

		public KeepConnectionReciver(SocketConnection socket){
			socketConnection = socket;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// Heartbeats are sent only while mStatus is 16; any other status makes the alarm tear
			// the keep-alive down, so it stops once the connection leaves that status.
			if (socketConnection.mStatus == 16) {
				// The timeout is checked before sending, so a link silent for over 300000 ms is
				// reported lost instead of being sent another heartbeat.
				if (System.currentTimeMillis() - lastRecvTime > MIN_TIME_OUT) {
					socketConnection.onConnectionLost(new Exception("heart beat time out"));
					return;
				}
				try {
					socketConnection.safeWriteByte(ProtocolFactory.getInstance().getHeartBeat().toByteArray());
					Logger2.debug("send : heart beat!");
				} catch (Exception e) {
					socketConnection.onConnectionLost(e);
				}
			}
			else socketConnection.endKeepConnection();
		}
	}
}
