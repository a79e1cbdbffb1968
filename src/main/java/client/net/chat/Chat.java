/*
 * Declares the chat.proto schema in code, with three enums and twelve top-level message types, one
 * of them holding a nested type. During class initialization it validates the schema into a
 * Descriptors.FileDescriptor. The helpers field and enumType produce the descriptor protos that
 * the static block chains together, and buildFrom then resolves every type reference inside this
 * one file. Each Chat$X$Builder gets its reflection table through one of the static fields, so
 * Chat's static initializer must have run, and succeeded, before any builder's reflective access
 * works.
 */
package client.net.chat;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label.LABEL_REPEATED;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label.LABEL_REQUIRED;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_BYTES;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_ENUM;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_MESSAGE;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_UINT32;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_UINT64;

/**
 * Outer class of chat.proto (package client.net.chat). The file descriptor is built here from
 * the schema and handed to Chat$1, which fills the descriptors and accessor tables below.
 */
public final class Chat {
	/**
	 * getDescriptor returns this field as it is; the static block here never assigns it directly
	 * and only passes the built descriptor on to Chat$1.
	 */
	static Descriptors.FileDescriptor descriptor;
	/**
	 * Descriptor and accessor-table fields come in pairs, one pair per message type including the
	 * nested BusinessHeader, thirteen pairs in all.
	 */
	static Descriptors.Descriptor internal_static_client_net_chat_BusinessPacket_descriptor;
	/**
	 * When a builder reads one of these tables, as internalGetFieldAccessorTable does, Chat's
	 * class initialization runs first, so the static block finishes before the first lookup.
	 * ensureFieldAccessorsInitialized then resolves accessor methods by reflection on the message
	 * and builder classes it is given.
	 */
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_BusinessPacket_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_BusinessPacket_BusinessHeader_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_BusinessPacket_BusinessHeader_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_ChatMsg_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_ChatMsg_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_SR_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_SR_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_DR_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_DR_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_RR_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_RR_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_SN_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_SN_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_Msg_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_Msg_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_ReqHistory_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_ReqHistory_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_ReqLatest_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_ReqLatest_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_HistroyResult_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_HistroyResult_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_LatestResult_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_LatestResult_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_chat_UnReadMsgs_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_chat_UnReadMsgs_fieldAccessorTable;

	/**
	 * Only static members; no instances are made.
	 */
	private Chat() {
	}

	/**
	 * Calling this also runs the static block first if Chat hasn't been initialized yet.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Builds one field entry. label picks required, optional or repeated, and type picks the wire
	 * encoding; for example, field("count", 5, LABEL_REQUIRED, TYPE_UINT32, null) is SN's fifth
	 * field.
	 */
	static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Label label, FieldDescriptorProto.Type type, String typeName) {
		// setNumber assigns the field's wire tag, which must stay the same for peers decoding the
		// same schema.
		FieldDescriptorProto.Builder builder = FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setLabel(label).setType(type);
		// Scalar fields pass null. Enum and message fields pass a dot-led full name such as
		// .client.net.chat.SR, which buildFrom resolves against this file's own declarations.
		if (typeName != null) {
			builder.setTypeName(typeName);
		}
		return builder.build();
	}

	/**
	 * Values are numbered from 1 in the order given.
	 */
	static EnumDescriptorProto enumType(String name, String... values) {
		EnumDescriptorProto.Builder builder = EnumDescriptorProto.newBuilder().setName(name);
		// In proto2 the first declared value is an enum field's default, so T_CHAT, C_TEXT and
		// TYPE_SR, each numbered 1, are the defaults.
		for (int i = 0; i < values.length; i++) {
			// For MsgType this gives T_CHAT 1, T_CHAT_SELF 2, and so on up to T_GROUP_RETRY 6.
			// Reordering the strings renumbers the values on the wire.
			builder.addValue(EnumValueDescriptorProto.newBuilder().setName(values[i]).setNumber(i + 1));
		}
		return builder.build();
	}

	static {
		// Enum order is fixed by Chat$MsgType, Chat$ContentType and Chat$SubType (0, 1, 2); the
		// message order is the one Chat$1 indexes.
		FileDescriptorProto file = FileDescriptorProto.newBuilder().setName("chat.proto").setPackage("client.net.chat")
				.addEnumType(enumType("MsgType", "T_CHAT", "T_CHAT_SELF", "T_GROUP", "T_GROUP_SELF", "T_CHAT_RETRY", "T_GROUP_RETRY"))
				.addEnumType(enumType("ContentType", "C_TEXT", "C_IMG", "C_VOICE", "C_EMJ", "C_WEAK", "C_RICHTEXT"))
				.addEnumType(enumType("SubType", "TYPE_SR", "TYPE_DR", "TYPE_RR", "TYPE_SN", "TYPE_MSG", "TYPE_REQ_HISTORY",
						"TYPE_REQ_LATEST", "TYPE_RES_HISTORY", "TYPE_RES_LATEST", "TYPE_UNREAD_MSG"))
				.addMessageType(DescriptorProto.newBuilder().setName("BusinessPacket")
						.addNestedType(DescriptorProto.newBuilder().setName("BusinessHeader")
								.addField(field("sub_type", 1, LABEL_REQUIRED, TYPE_ENUM, ".client.net.chat.SubType")))
						.addField(field("bheader", 1, LABEL_REQUIRED, TYPE_MESSAGE, ".client.net.chat.BusinessPacket.BusinessHeader"))
						.addField(field("msg", 2, LABEL_REQUIRED, TYPE_MESSAGE, ".client.net.chat.ChatMsg")))
				.addMessageType(DescriptorProto.newBuilder().setName("ChatMsg")
						.addField(field("sr", 1, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.SR"))
						.addField(field("dr", 2, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.DR"))
						.addField(field("rr", 3, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.RR"))
						.addField(field("sn", 4, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.SN"))
						.addField(field("msg", 5, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.Msg"))
						.addField(field("req_history", 6, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.ReqHistory"))
						.addField(field("req_latest", 7, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.ReqLatest"))
						.addField(field("history_result", 8, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.HistroyResult"))
						.addField(field("latest_result", 9, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.LatestResult"))
						.addField(field("unread_msg", 10, LABEL_OPTIONAL, TYPE_MESSAGE, ".client.net.chat.UnReadMsgs")))
				.addMessageType(DescriptorProto.newBuilder().setName("SR")
						.addField(field("toid", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("msgkey", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("last_msg_key", 3, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("localid", 4, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("fromid", 5, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("error_code", 6, LABEL_OPTIONAL, TYPE_UINT32, null))
						.addField(field("error_info", 7, LABEL_OPTIONAL, TYPE_BYTES, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("DR")
						.addField(field("from", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("to", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("msgkey", 3, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("chat_type", 4, LABEL_REQUIRED, TYPE_UINT32, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("RR")
						.addField(field("from", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("to", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("msgkey", 3, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("chat_type", 4, LABEL_REQUIRED, TYPE_UINT32, null))
						.addField(field("ext_flag", 5, LABEL_REQUIRED, TYPE_UINT32, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("SN")
						.addField(field("from", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("to", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("chat_type", 3, LABEL_REQUIRED, TYPE_UINT32, null))
						.addField(field("maxid", 4, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("count", 5, LABEL_REQUIRED, TYPE_UINT32, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("Msg")
						.addField(field("content_type", 1, LABEL_REQUIRED, TYPE_ENUM, ".client.net.chat.ContentType"))
						.addField(field("to", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("from", 3, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("msg_type", 4, LABEL_REQUIRED, TYPE_ENUM, ".client.net.chat.MsgType"))
						.addField(field("time", 5, LABEL_OPTIONAL, TYPE_UINT64, null))
						.addField(field("msgkey", 6, LABEL_OPTIONAL, TYPE_UINT64, null))
						.addField(field("last_msgkey", 7, LABEL_OPTIONAL, TYPE_UINT64, null))
						.addField(field("fname", 8, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("localid", 9, LABEL_OPTIONAL, TYPE_UINT64, null))
						.addField(field("text", 10, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("rich_text", 11, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("push_info", 12, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("sender_head_url", 13, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("img_main_url", 14, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("img_large_url", 15, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("img_large_width", 16, LABEL_OPTIONAL, TYPE_UINT32, null))
						.addField(field("img_large_height", 17, LABEL_OPTIONAL, TYPE_UINT32, null))
						.addField(field("exchange_flag", 18, LABEL_OPTIONAL, TYPE_UINT32, null))
						.addField(field("exchange_msg_id", 19, LABEL_OPTIONAL, TYPE_UINT64, null))
						.addField(field("exchange_mosaic_img_url", 20, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("voice_url", 21, LABEL_OPTIONAL, TYPE_BYTES, null))
						.addField(field("voice_duration", 22, LABEL_OPTIONAL, TYPE_UINT32, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("ReqHistory")
						.addField(field("id", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("toid", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("lmax_msgid", 3, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("count", 4, LABEL_REQUIRED, TYPE_UINT32, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("ReqLatest")
						.addField(field("id", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("toid", 2, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("lmax_msgid", 3, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("count", 4, LABEL_REQUIRED, TYPE_UINT32, null)))
				.addMessageType(DescriptorProto.newBuilder().setName("HistroyResult")
						.addField(field("id", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("count", 2, LABEL_REQUIRED, TYPE_UINT32, null))
						.addField(field("msg", 3, LABEL_REPEATED, TYPE_MESSAGE, ".client.net.chat.Msg")))
				.addMessageType(DescriptorProto.newBuilder().setName("LatestResult")
						.addField(field("id", 1, LABEL_REQUIRED, TYPE_UINT64, null))
						.addField(field("count", 2, LABEL_REQUIRED, TYPE_UINT32, null))
						.addField(field("msg", 3, LABEL_REPEATED, TYPE_MESSAGE, ".client.net.chat.Msg")))
				.addMessageType(DescriptorProto.newBuilder().setName("UnReadMsgs")
						.addField(field("msg", 1, LABEL_REPEATED, TYPE_MESSAGE, ".client.net.chat.Msg")))
				.build();
		// SubType numbers match ChatMsg field numbers: TYPE_SR is 1 like sr, TYPE_DR is 2 like dr,
		// and so on up to TYPE_UNREAD_MSG 10 like unread_msg. No syntax is set, so the file is
		// proto2, which allows the required labels. BusinessPacket needs both bheader and msg,
		// every ChatMsg field is optional, Msg requires content_type, to, from and msg_type, and
		// HistroyResult, LatestResult and UnReadMsgs hold msg as a repeated Msg.
		try {
			// No dependencies are passed, so every type name must resolve inside chat.proto
			// itself. A bad reference or a duplicate field number makes buildFrom throw before
			// Chat$1 sees anything.
			new Chat$1().assignDescriptors(Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]));
		} catch (Descriptors.DescriptorValidationException e) {
			// A validation failure aborts Chat's class initialization. The first use throws this
			// error, and any later use of Chat fails with NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}
}
