/*
 * Wires Chat's static descriptor fields once protobuf has built the chat.proto file descriptor. It
 * stores the file descriptor, takes each message, and pairs each with a FieldAccessorTable keyed
 * by camel-case field names. The builders return these tables from internalGetFieldAccessorTable.
 * Their ensureFieldAccessorsInitialized call later resolves each name reflectively to accessor
 * methods, so a name such as Bheader must match getBheader, setBheader, hasBheader and
 * clearBheader on the builder class.
 */
package client.net.chat;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Fills Chat's static descriptors and field accessor tables once the file descriptor has been
 * built. Messages are picked by position in chat.proto; names follow each message's field order.
 */
final class Chat$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
	/**
	 * Each descriptor is assigned before the table built from it, since the table constructor
	 * reads that descriptor.
	 */
	public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
		// This is stored before any lookup below, all of which go through Chat.getDescriptor().
		Chat.descriptor = descriptor;
		Chat.internal_static_client_net_chat_BusinessPacket_descriptor = Chat.getDescriptor().getMessageTypes().get(0);
		Chat.internal_static_client_net_chat_BusinessPacket_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_BusinessPacket_descriptor, new String[] {"Bheader", "Msg"});
		// BusinessHeader is nested, so it is taken from BusinessPacket's nested types rather than
		// from the file's top-level list.
		Chat.internal_static_client_net_chat_BusinessPacket_BusinessHeader_descriptor = Chat.internal_static_client_net_chat_BusinessPacket_descriptor.getNestedTypes().get(0);
		Chat.internal_static_client_net_chat_BusinessPacket_BusinessHeader_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_BusinessPacket_BusinessHeader_descriptor, new String[] {"SubType"});
		// Indexes 1 to 11 follow the file's top-level message order; reordering messages in
		// chat.proto shifts every lookup after the moved one.
		Chat.internal_static_client_net_chat_ChatMsg_descriptor = Chat.getDescriptor().getMessageTypes().get(1);
		// Ten names, one per sub-message field of ChatMsg, matching the ten getters in
		// Chat$ChatMsg$Builder from getSr to getUnreadMsg. HistoryResult here is the accessor
		// name, not the message type name.
		Chat.internal_static_client_net_chat_ChatMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_ChatMsg_descriptor, new String[] {"Sr", "Dr", "Rr", "Sn", "Msg", "ReqHistory", "ReqLatest", "HistoryResult", "LatestResult", "UnreadMsg"});
		Chat.internal_static_client_net_chat_SR_descriptor = Chat.getDescriptor().getMessageTypes().get(2);
		Chat.internal_static_client_net_chat_SR_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_SR_descriptor, new String[] {"Toid", "Msgkey", "LastMsgKey", "Localid", "Fromid", "ErrorCode", "ErrorInfo"});
		Chat.internal_static_client_net_chat_DR_descriptor = Chat.getDescriptor().getMessageTypes().get(3);
		Chat.internal_static_client_net_chat_DR_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_DR_descriptor, new String[] {"From", "To", "Msgkey", "ChatType"});
		Chat.internal_static_client_net_chat_RR_descriptor = Chat.getDescriptor().getMessageTypes().get(4);
		Chat.internal_static_client_net_chat_RR_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_RR_descriptor, new String[] {"From", "To", "Msgkey", "ChatType", "ExtFlag"});
		Chat.internal_static_client_net_chat_SN_descriptor = Chat.getDescriptor().getMessageTypes().get(5);
		Chat.internal_static_client_net_chat_SN_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_SN_descriptor, new String[] {"From", "To", "ChatType", "Maxid", "Count"});
		Chat.internal_static_client_net_chat_Msg_descriptor = Chat.getDescriptor().getMessageTypes().get(6);
		// This is the longest table, with 22 names, which pair with Msg's fields by position;
		// adding a field to Msg means adding its name here at the same position.
		Chat.internal_static_client_net_chat_Msg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_Msg_descriptor, new String[] {"ContentType", "To", "From", "MsgType", "Time", "Msgkey", "LastMsgkey", "Fname", "Localid", "Text", "RichText", "PushInfo", "SenderHeadUrl", "ImgMainUrl", "ImgLargeUrl", "ImgLargeWidth", "ImgLargeHeight", "ExchangeFlag", "ExchangeMsgId", "ExchangeMosaicImgUrl", "VoiceUrl", "VoiceDuration"});
		Chat.internal_static_client_net_chat_ReqHistory_descriptor = Chat.getDescriptor().getMessageTypes().get(7);
		// ReqHistory and ReqLatest share one name list, as do the two result messages, but each
		// keeps its own descriptor and table.
		Chat.internal_static_client_net_chat_ReqHistory_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_ReqHistory_descriptor, new String[] {"Id", "Toid", "LmaxMsgid", "Count"});
		Chat.internal_static_client_net_chat_ReqLatest_descriptor = Chat.getDescriptor().getMessageTypes().get(8);
		Chat.internal_static_client_net_chat_ReqLatest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_ReqLatest_descriptor, new String[] {"Id", "Toid", "LmaxMsgid", "Count"});
		Chat.internal_static_client_net_chat_HistroyResult_descriptor = Chat.getDescriptor().getMessageTypes().get(9);
		Chat.internal_static_client_net_chat_HistroyResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_HistroyResult_descriptor, new String[] {"Id", "Count", "Msg"});
		Chat.internal_static_client_net_chat_LatestResult_descriptor = Chat.getDescriptor().getMessageTypes().get(10);
		Chat.internal_static_client_net_chat_LatestResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_LatestResult_descriptor, new String[] {"Id", "Count", "Msg"});
		// Index 11 is the last message read; a chat.proto with fewer messages would make get(11)
		// throw IndexOutOfBoundsException.
		Chat.internal_static_client_net_chat_UnReadMsgs_descriptor = Chat.getDescriptor().getMessageTypes().get(11);
		Chat.internal_static_client_net_chat_UnReadMsgs_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Chat.internal_static_client_net_chat_UnReadMsgs_descriptor, new String[] {"Msg"});
		// Null: this file has no extensions to register.
		return null;
	}
}
