/*
 * Builds protocol.proto's schema in code as the class initializes. The field helper turns each
 * field's name, number, label, type and optional default into an entry, and the entries are nested
 * into DataPacket and Packet. Those two are wrapped in a file proto with package client.net.
 * Protobuf then validates that file into a FileDescriptor, which goes to Protocol$1's
 * assignDescriptors. The PacketHeader builder reads its accessor table from the static fields
 * here, so it relies on this initializer having completed.
 */
package client.net;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label.LABEL_OPTIONAL;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Label.LABEL_REQUIRED;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_BOOL;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_BYTES;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_MESSAGE;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_STRING;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_UINT32;
import static com.google.protobuf.DescriptorProtos.FieldDescriptorProto.Type.TYPE_UINT64;

/**
 * Outer class of protocol.proto (package client.net). The file descriptor is built here from
 * the schema and handed to Protocol$1, which fills the descriptors and accessor tables below.
 */
public final class Protocol {
	/**
	 * Holds null until the static initializer below finishes; getDescriptor() hands out this
	 * reference as is.
	 */
	static Descriptors.FileDescriptor descriptor;
	/**
	 * There is one descriptor and one accessor table per message, nested ones included;
	 * PacketHeader's table is the one its builder passes to ensureFieldAccessorsInitialized.
	 */
	static Descriptors.Descriptor internal_static_client_net_DataPacket_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_DataPacket_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_DataPacket_DataHeader_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_DataPacket_LoginPacket_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_DataPacket_LoignAck_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_DataPacket_AuthPacket_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_DataPacket_AuthAck_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_Packet_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_Packet_fieldAccessorTable;
	static Descriptors.Descriptor internal_static_client_net_Packet_PacketHeader_descriptor;
	static GeneratedMessage.FieldAccessorTable internal_static_client_net_Packet_PacketHeader_fieldAccessorTable;

	/**
	 * The class holds only statics and is never instantiated.
	 */
	private Protocol() {
	}

	/**
	 * This reads the static field directly, so a call made from within the static initializer on
	 * the same thread sees null.
	 */
	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Builds one field entry; typeName and defaultValue are optional and left unset when null. For
	 * example, field("info", 8, LABEL_OPTIONAL, TYPE_STRING, null, "NULL") gives an optional
	 * string field numbered 8 whose default text is NULL. Message-typed fields instead pass a
	 * dotted full name such as .client.net.Packet.PacketHeader.
	 */
	static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Label label, FieldDescriptorProto.Type type, String typeName, String defaultValue) {
		FieldDescriptorProto.Builder builder = FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setLabel(label).setType(type);
		if (typeName != null) {
			builder.setTypeName(typeName);
		}
		if (defaultValue != null) {
			builder.setDefaultValue(defaultValue);
		}
		return builder.build();
	}

	static {
		// Nested type order is the order Protocol$1 indexes: DataHeader, LoginPacket, LoignAck,
		// AuthPacket, AuthAck inside DataPacket (message 0), PacketHeader inside Packet (message 1).
		DescriptorProto dataPacket = DescriptorProto.newBuilder().setName("DataPacket")
				.addNestedType(DescriptorProto.newBuilder().setName("DataHeader")
						.addField(field("ptype", 1, LABEL_REQUIRED, TYPE_UINT32, null, null))
						.addField(field("btype", 2, LABEL_REQUIRED, TYPE_UINT32, null, null))
						.addField(field("sid", 3, LABEL_REQUIRED, TYPE_STRING, null, null))
						.addField(field("uid", 4, LABEL_REQUIRED, TYPE_UINT64, null, null))
						.addField(field("dtype", 5, LABEL_OPTIONAL, TYPE_UINT32, null, null)))
				.addNestedType(DescriptorProto.newBuilder().setName("LoginPacket")
						.addField(field("userid", 1, LABEL_REQUIRED, TYPE_UINT64, null, null))
						.addField(field("sid", 2, LABEL_REQUIRED, TYPE_STRING, null, null))
						.addField(field("c_fromid", 3, LABEL_REQUIRED, TYPE_UINT32, null, null))
						.addField(field("appid", 4, LABEL_REQUIRED, TYPE_STRING, null, null))
						.addField(field("version", 5, LABEL_REQUIRED, TYPE_STRING, null, null))
						.addField(field("mechanism", 6, LABEL_REQUIRED, TYPE_STRING, null, null))
						.addField(field("token", 7, LABEL_OPTIONAL, TYPE_STRING, null, null))
						.addField(field("info", 8, LABEL_OPTIONAL, TYPE_STRING, null, "NULL"))
						.addField(field("v", 9, LABEL_OPTIONAL, TYPE_STRING, null, "NULL"))
						.addField(field("pusherid", 10, LABEL_REQUIRED, TYPE_UINT32, null, null)))
				.addNestedType(DescriptorProto.newBuilder().setName("LoignAck")
						.addField(field("random_str", 1, LABEL_REQUIRED, TYPE_STRING, null, null))
						.addField(field("sid", 2, LABEL_REQUIRED, TYPE_STRING, null, null)))
				.addNestedType(DescriptorProto.newBuilder().setName("AuthPacket")
						.addField(field("auth_str", 1, LABEL_REQUIRED, TYPE_STRING, null, null)))
				.addNestedType(DescriptorProto.newBuilder().setName("AuthAck")
						.addField(field("auth_result", 1, LABEL_REQUIRED, TYPE_STRING, null, null)))
				.addField(field("header", 1, LABEL_REQUIRED, TYPE_MESSAGE, ".client.net.DataPacket.DataHeader", null))
				.addField(field("content", 2, LABEL_OPTIONAL, TYPE_BYTES, null, null))
				.build();
		// Header and Content are both required here, unlike DataPacket, where content is optional.
		// The Encoding default is stored as text and matches the builder's ByteString default.
		DescriptorProto packet = DescriptorProto.newBuilder().setName("Packet")
				.addNestedType(DescriptorProto.newBuilder().setName("PacketHeader")
						.addField(field("Routeid", 1, LABEL_REQUIRED, TYPE_UINT64, null, null))
						.addField(field("Encryption", 2, LABEL_OPTIONAL, TYPE_BOOL, null, null))
						.addField(field("Compression", 3, LABEL_OPTIONAL, TYPE_BOOL, null, null))
						.addField(field("Encoding", 4, LABEL_REQUIRED, TYPE_BYTES, null, "protobuf")))
				.addField(field("Header", 1, LABEL_REQUIRED, TYPE_MESSAGE, ".client.net.Packet.PacketHeader", null))
				.addField(field("Content", 2, LABEL_REQUIRED, TYPE_BYTES, null, null))
				.build();
		// Swapping the two addMessageType calls would swap the indexes that positional lookups
		// rely on.
		FileDescriptorProto file = FileDescriptorProto.newBuilder().setName("protocol.proto").setPackage("client.net")
				.addMessageType(dataPacket).addMessageType(packet).build();
		try {
			// buildFrom validates names, numbers and type references. The empty array means the
			// file imports nothing, so every .client.net type name must resolve inside this file.
			new Protocol$1().assignDescriptors(Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0]));
		} catch (Descriptors.DescriptorValidationException e) {
			// A validation failure aborts class initialization, after which the JVM reports later
			// uses of Protocol as NoClassDefFoundError rather than retrying.
			throw new ExceptionInInitializerError(e);
		}
	}
}
