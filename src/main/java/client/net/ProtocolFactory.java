/*
 * Builds the protobuf packets the chat client sends, nesting each one in up to three layers. A
 * chat payload (a message, a read or delivery report, or a history or latest request) goes into a
 * business packet tagged with a subtype. That is serialized into a data packet whose header
 * carries the session id, user id and a packet type, which is serialized into an outer packet with
 * a shared routing header. getInstance keeps one shared instance and, on every call, reloads user
 * id, from id and app id from TalkManager and rebuilds the outer header. init and the setters
 * supply the token, ticket, pusher id and session id that the login and auth packets read.
 */
package client.net;

import client.net.Protocol$DataPacket;
import client.net.Protocol$DataPacket$DataHeader;
import client.net.chat.Chat$SubType;
import client.net.chat.Chat$BusinessPacket;
import client.net.chat.Chat$BusinessPacket$Builder;
import client.net.chat.Chat$BusinessPacket$BusinessHeader;
import client.net.chat.Chat$ChatMsg;
import client.net.chat.Chat$ContentType;
import client.net.chat.Chat$DR;
import client.net.chat.Chat$Msg;
import client.net.chat.Chat$MsgType;
import client.net.chat.Chat$RR;
import client.net.chat.Chat$ReqHistory;
import client.net.chat.Chat$ReqLatest;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.utils.Md5;
import com.meltavex.sdk.talk.utils.T;

/**
 * 协议工厂
 * 
 */
public class ProtocolFactory {

    /**
     * Each TYPE_ constant passed to getDataHeader ends up in the data header's ptype field, which
     * is how the receiver tells login, auth, heartbeat and message packets apart.
     */
    public static final int TYPE_AUTH = 2;
    public static final int TYPE_AUTH_ACK = 3;

    /**
     * HeartBeat
     */
    public static final int TYPE_HEART_BEAT = 4;
    public static final int TYPE_HEART_BEAT_RESPONSE = 5;

    /**
     * Login
     */
    public static final int TYPE_LOGIN = 0;

    /**
     * LoginAck
     */
    public static final int TYPE_LOGIN_ACK = 1;

    /**
     * MESSAGE
     */
    public static final int TYPE_MESSAGE = 6;

    public static final int TYPE_RECONNECT = 7;
    /**
     * Written as UTF-8 bytes into the outer header's encoding field by initializeProtocolTemplate.
     */
    public static final String TYPE_PROTOBUF = "protobuf";
    public static final String TYPE_XML = "xml";

    /**
     * Created lazily by getInstance and shared by every caller that goes through it.
     */
    protected static ProtocolFactory INSTANCE = null;
    /**
     * Sent as the chat type in both delivery reports and read reports.
     */
    public static final int CHAT_TYPE = 1;
    /**
     * Every data header gets this dtype, whatever its ptype.
     */
    protected final int DATA_TYPE = 100;
    /**
     * Holds the most recent packet from getHeartBeat and is replaced on each call.
     */
    public Protocol$Packet heartBeatPacket = null;

    protected boolean initialized = false;
    /**
     * Overwritten on each getInstance call; used as data header uid, outer route id, read report
     * sender and history toid.
     */
    protected long mHostUserId = 0;

    /**
     * Empty until setmSid is called; copied into the login packet and into every data header built
     * afterwards.
     */
    protected String mSid = "";
    protected int mFromId = 0;
    protected String mAppId = "YOUR_APP_ID";
    protected String mVersion = "1.0.0";
    protected String mMechanism = "SECRET_KEY";
    protected String mTicket = "";
    protected String mLoginToken = "";
    protected String mInfo = "info";
    protected String mVTag = "v";
    protected int mPusherId = 42;

    protected Protocol$DataPacket$Builder dataPacketTemplateBuilder = null;
    /**
     * Stays null until initializeProtocolTemplate runs, so an instance made with the public
     * constructor must have it called before building packets, since generated protobuf setters
     * reject a null header.
     */
    Protocol$Packet$PacketHeader packetHeader = null;

    public ProtocolFactory() {
    }

    /**
     * The TalkManager values are reloaded on every call, not only at creation, so a user change is
     * picked up by the next caller.
     */
    public static synchronized ProtocolFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProtocolFactory();
        }
        INSTANCE.mHostUserId = TalkManager.INSTANCE.getUserId();
        INSTANCE.mFromId = TalkManager.INSTANCE.getFromId();
        INSTANCE.mAppId = String.valueOf(TalkManager.INSTANCE.getAppId());
        // Rebuilt here so the outer route id always matches the freshly loaded user id.
        INSTANCE.initializeProtocolTemplate();
        return INSTANCE;
    }

    /**
     * Auth
     * 
     * @param randomStr
     * @return
     */
    public Protocol$Packet buildAuthPacket(String randomStr) {
        // The proof is the MD5 of the server's random string followed by the ticket, e.g.
        // randomStr "abc" with ticket "xyz" hashes "abcxyz"; setToken or init must set the ticket
        // first.
        String authStr = Md5.toMd5(randomStr+mTicket);
        String describeStr = "buildAuthPacket: randomStr is " + randomStr + ", mTicket is " + mTicket;
        Protocol$DataPacket$AuthPacket authPacket = Protocol$DataPacket$AuthPacket
                .newBuilder().setAuthStr(authStr).build();

        Protocol$DataPacket dataPacket = Protocol$DataPacket.newBuilder()
                .setHeader(getDataHeader(TYPE_AUTH))
                .setContent(authPacket.toByteString()).build();

        // Auth and login skip the business packet layer: the data packet holds the auth or login
        // body directly.
        return Protocol$Packet.newBuilder().setHeader(packetHeader)
                .setContent(dataPacket.toByteString()).build();
    }

    /**
     * 构建DR报文
     * 
     * @param msg
     * @return
     */
    public Protocol$Packet buildDR(Chat$Msg msg) {
        // The delivery report echoes the sender, receiver and msgkey of the received message so
        // the server can match it.
        Chat$DR dr = Chat$DR.newBuilder().setChatType(CHAT_TYPE).setFrom(msg.getFrom())
                .setTo(msg.getTo()).setMsgkey(msg.getMsgkey()).build();
        Chat$ChatMsg chatMsg = Chat$ChatMsg.newBuilder().setDr(dr).build();
        return wrapMessage(Chat$SubType.TYPE_DR, chatMsg);
    }

    /**
     * Heart Beat
     * 
     * @return
     */
    public Protocol$Packet buildHeartBeat() {
        // A heartbeat is a data packet with only a header and no content.
        return getDefaultPacketTemplate()
                .setContent(
                        getDataPacketTemplateBuilder(TYPE_HEART_BEAT).build()
                                .toByteString()).build();
    }

    /**
     * 初始化 Login 包
     * 
     * @return
     */
    public Protocol$Packet buildLoginPacket() {
        // All fields come from instance state, so init (token, pusher id) and setmSid should run
        // before this, otherwise the initial defaults are sent.
        Protocol$DataPacket$LoginPacket loginPacket = Protocol$DataPacket$LoginPacket
                .newBuilder().setAppid(mAppId).setUserid(mHostUserId)
                .setSid(mSid).setCFromid(mFromId).setVersion(mVersion)
                .setMechanism(mMechanism)
                .setInfo(mInfo).setToken(mLoginToken)
                .setV(mVTag).setPusherid(mPusherId).build();

        Protocol$DataPacket dataPacket = Protocol$DataPacket.newBuilder()
                .setHeader(getDataHeader(ProtocolFactory.TYPE_LOGIN))
                .setContent(loginPacket.toByteString()).build();

        return Protocol$Packet.newBuilder().setHeader(packetHeader)
                .setContent(dataPacket.toByteString()).build();
    }

    /**
     * 构建已读回报
     * 
     * @param to
     * @return
     */
    public Chat$RR buildReadReport(long to) {
        // Opening a read report has a side effect: the stored contact for this user id is loaded,
        // its unread count cleared and saved before the report is built.
        Contact contact = (Contact) Model.load(Contact.class, "userid=?", to);
        contact.unreadCount = 0;
        contact.save();
        // Reports up to the higher of the stored and pending max ids, e.g. maxMsgId 120 and
        // pendingMaxMsgId 135 give msgkey 135.
        long msgkey = Math.max(contact.maxMsgId, contact.pendingMaxMsgId);
        Chat$RR rr = Chat$RR.newBuilder().setFrom(mHostUserId).setTo(to).setMsgkey(msgkey)
                .setChatType(CHAT_TYPE).setExtFlag(1).build();
        return rr;
    }

    /**
     * 向服务端请求历史消息
     * 
     * @param toid
     *            同时用作id和lmaxMsgid
     * @return
     */
    public Protocol$Packet buildReqHistory(long toid) {
        // The one argument fills both id and the lmaxMsgid cursor, the host user is the toid, and
        // the page size is fixed at 15.
        Chat$ReqHistory history = Chat$ReqHistory.newBuilder().setLmaxMsgid(toid)
                .setCount(15).setId(toid).setToid(mHostUserId).build();
        Chat$ChatMsg chatMsg = Chat$ChatMsg.newBuilder().setReqHistory(history).build();
        return wrapMessage(Chat$SubType.TYPE_REQ_HISTORY, chatMsg);
    }

    /**
     * Returns the bare request without wrapping; pass it to completeMessageBody to get a sendable
     * packet.
     */
    public Chat$ReqHistory buildReqHistoryMessage(long id, long toid, long cursor_id,
            int pageCount) {
        Chat$ReqHistory reqHistory = Chat$ReqHistory.newBuilder().setCount(pageCount)
                .setId(id).setToid(toid).setLmaxMsgid(cursor_id).build();
        return reqHistory;
    }

    public Chat$ReqLatest buildReqLatestMessage(long id, long toid, long cursor_id,
            int pageCount) {
        Chat$ReqLatest reqLatest = Chat$ReqLatest.newBuilder().setCount(pageCount)
                .setId(id).setToid(toid).setLmaxMsgid(cursor_id).build();
        return reqLatest;
    }

    /**
     * Equivalent to buildReqLatestMessage followed by completeMessageBody.
     */
    public Protocol$Packet buildReqLatestMessagePacket(long id, long toid,
            long cursor_id, int pageCount) {
        Chat$ReqLatest reqLatest = Chat$ReqLatest.newBuilder().setCount(pageCount)
                .setId(id).setToid(toid).setLmaxMsgid(cursor_id).build();
        Chat$ChatMsg chatMsg = Chat$ChatMsg.newBuilder().setReqLatest(reqLatest).build();
        return wrapMessage(Chat$SubType.TYPE_REQ_LATEST, chatMsg);
    }

    public Protocol$Packet buildTextMessage(long to, long from, long msgKey,
            long localId, String text) {
        // msgKey is stored in the time field, not in msgkey, and the text is sent as its UTF-8
        // bytes.
        Chat$Msg msg = Chat$Msg.newBuilder().setMsgType(Chat$MsgType.T_CHAT)
                .setContentType(Chat$ContentType.C_TEXT).setFrom(from)
        .setTo(to).setTime(msgKey).setLocalid(localId)
        .setText(ByteString.copyFromUtf8(text)).build();
        Chat$ChatMsg chatMsg = Chat$ChatMsg.newBuilder().setMsg(msg).build();

        return wrapMessage(Chat$SubType.TYPE_MSG, chatMsg);
    }

    /**
     * Picks the ChatMsg field and business subtype from the runtime type of msgBody; any other
     * type gives null, and any exception is logged through T.d and also gives null, so callers
     * must check the result.
     */
    public Protocol$Packet completeMessageBody(GeneratedMessage msgBody) {
        Chat$ChatMsg chatMsg = null;
        try {
            if (msgBody instanceof Chat$Msg) {
                chatMsg = Chat$ChatMsg.newBuilder().setMsg((Chat$Msg) msgBody).build();
                return wrapMessage(Chat$SubType.TYPE_MSG, chatMsg);
            } else if (msgBody instanceof Chat$ReqHistory) {
                chatMsg = Chat$ChatMsg.newBuilder()
                        .setReqHistory((Chat$ReqHistory) msgBody).build();
                return wrapMessage(Chat$SubType.TYPE_REQ_HISTORY, chatMsg);
            } else if (msgBody instanceof Chat$ReqLatest) {
                chatMsg = Chat$ChatMsg.newBuilder()
                        .setReqLatest((Chat$ReqLatest) msgBody).build();
                return wrapMessage(Chat$SubType.TYPE_REQ_LATEST, chatMsg);
            } else if (msgBody instanceof Chat$RR) {
                chatMsg = Chat$ChatMsg.newBuilder().setRr((Chat$RR) msgBody).build();
                return wrapMessage(Chat$SubType.TYPE_RR, chatMsg);
            } else if (msgBody instanceof Chat$DR) {
                chatMsg = Chat$ChatMsg.newBuilder().setDr((Chat$DR) msgBody).build();
                return wrapMessage(Chat$SubType.TYPE_DR, chatMsg);
            } else {
                return null;
            }
        } catch (Exception e) {
            T.d(e);
            return null;
        }
    }

    /**
     * A new builder is made per call so a payload set on one packet cannot carry over to the next.
     */
    protected Chat$BusinessPacket$Builder getBusinessPacketTemplate(
            Chat$SubType subType) {
        Chat$BusinessPacket$BusinessHeader businessHeader = Chat$BusinessPacket$BusinessHeader.newBuilder()
                .setSubType(subType).build();
        Chat$BusinessPacket$Builder businessPacketBuilder = Chat$BusinessPacket
                .newBuilder().setBheader(businessHeader);
        return businessPacketBuilder;
    }

    protected Protocol$DataPacket$DataHeader getDataHeader(int type) {
        // btype takes TalkManager's getMaxMessages value, read fresh on each call, alongside the
        // current session id and user id.
        Protocol$DataPacket$DataHeader dataHeader = Protocol$DataPacket$DataHeader.newBuilder()
                .setBtype(TalkManager.INSTANCE.getMaxMessages()).setSid(mSid).setUid(mHostUserId)
                .setDtype(DATA_TYPE).setPtype(type).build();
        return dataHeader;
    }

    protected Protocol$DataPacket$Builder getDataPacketTemplateBuilder(int type) {
        Protocol$DataPacket$DataHeader dataHeader = getDataHeader(type);
        return Protocol$DataPacket.newBuilder().setHeader(dataHeader);
    }

    /**
     * Shares the cached outer header, so packets reflect the user id from the latest getInstance
     * call.
     */
    protected Protocol$Packet$Builder getDefaultPacketTemplate() {
        return Protocol$Packet.newBuilder().setHeader(packetHeader);
    }

    public Protocol$Packet getHeartBeat() {
        heartBeatPacket = buildHeartBeat();
        return heartBeatPacket;
    }

    public String getLoginToken() {
        return mLoginToken;
    }
    
    /**
     * Debug text: the outer packet, then its content parsed as a data packet. If parsing fails,
     * the stack trace is printed and only the outer packet text is returned.
     */
    public String getString(Protocol$Packet packet) {
        if (packet == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer(packet.toString());
        buf.append("\n");
        if (packet.getContent() != null) {
            try {
                Protocol$DataPacket dp = Protocol$DataPacket.parseFrom(packet.getContent());
                if (dp != null) {
                    buf.append(dp.toString());
                }
                buf.append("\n");
                dp.getContent();
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return buf.toString();
    }
    
    /**
     * Returns the ticket used for the auth proof, not the login token.
     */
    public String getToken() {
        return mTicket;
    }

    public String getmSid() {
        return mSid;
    }

    /**
     * Call after login details are known: buildLoginPacket reads the token and pusher id,
     * buildAuthPacket reads the ticket.
     */
    public void init(String loginToken, String ticket, int pusherid) {
        mLoginToken = loginToken;
        mTicket = ticket;
        mPusherId = pusherid;
    }

    protected void initializeProtocolTemplate() {
        packetHeader = Protocol$Packet$PacketHeader.newBuilder()
                .setCompression(false).setEncryption(false).setRouteid(mHostUserId)
                .setEncoding(ByteString.copyFromUtf8(TYPE_PROTOBUF)).build();
    }

    public void setLoginToken(String loginToken) {
        mLoginToken = loginToken;
    }
    
    /**
     * Sets the same ticket that init sets, which buildAuthPacket hashes.
     */
    public void setToken(String token) {
        mTicket = token;
    }

    public void setmSid(String sid) {
        mSid = sid;
    }

    /**
     * Chat payloads all travel this way: the business packet with its subtype becomes the content
     * of a TYPE_MESSAGE data packet, which becomes the content of the outer packet.
     */
    protected Protocol$Packet wrapMessage(Chat$SubType subType,
            Chat$ChatMsg chatMessage) {
        Chat$BusinessPacket businessPacket = getBusinessPacketTemplate(subType)
                .setMsg(chatMessage).build();
        Protocol$DataPacket dataPacket = getDataPacketTemplateBuilder(
                TYPE_MESSAGE).setContent(businessPacket.toByteString()).build();
        return getDefaultPacketTemplate().setContent(dataPacket.toByteString())
                .build();
    }
}
