/*
 * Fills Protocol's static descriptor and field accessor table fields once the protobuf runtime has
 * built the file descriptor and passes it to assignDescriptors. Each message type is found by its
 * position: top-level types 0 and 1, then nested types 0 to 4 of the first and nested type 0 of
 * the second. The message classes' internalGetFieldAccessorTable methods read these fields, so
 * reflection on those messages can only work after this has run.
 */
package client.net;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class Protocol$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
	@Override
	public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor)
	{
		// Stored first because every lookup below goes through Protocol.getDescriptor() or a
		// descriptor taken from it.
		Protocol.descriptor = descriptor;
		// Indices follow declaration order in the descriptor; reordering or inserting types would
		// pair each descriptor with the wrong accessor names.
		Protocol.internal_static_client_net_DataPacket_descriptor = Protocol.getDescriptor().getMessageTypes().get(0);
		// Names are camel-cased field names in field order; the accessor table resolves each one
		// by reflection to accessor methods on the message and builder classes, so every name must
		// match an accessor that exists.
		Protocol.internal_static_client_net_DataPacket_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_DataPacket_descriptor, new String[] {"Header", "Content"});
		// Nested types are also indexed by declaration order inside DataPacket, from 0 to 4 here.
		Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor = Protocol.internal_static_client_net_DataPacket_descriptor.getNestedTypes().get(0);
		Protocol.internal_static_client_net_DataPacket_DataHeader_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_DataPacket_DataHeader_descriptor, new String[] {"Ptype", "Btype", "Sid", "Uid", "Dtype"});
		Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor = Protocol.internal_static_client_net_DataPacket_descriptor.getNestedTypes().get(1);
		Protocol.internal_static_client_net_DataPacket_LoginPacket_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_DataPacket_LoginPacket_descriptor, new String[] {"Userid", "Sid", "CFromid", "Appid", "Version", "Mechanism", "Token", "Info", "V", "Pusherid" });
		Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor = Protocol.internal_static_client_net_DataPacket_descriptor.getNestedTypes().get(2);
		Protocol.internal_static_client_net_DataPacket_LoignAck_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_DataPacket_LoignAck_descriptor, new String[] {"RandomStr", "Sid"});
		Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor = Protocol.internal_static_client_net_DataPacket_descriptor.getNestedTypes().get(3);
		Protocol.internal_static_client_net_DataPacket_AuthPacket_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_DataPacket_AuthPacket_descriptor, new String[] {"AuthStr"});
		Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor = Protocol.internal_static_client_net_DataPacket_descriptor.getNestedTypes().get(4);
		Protocol.internal_static_client_net_DataPacket_AuthAck_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_DataPacket_AuthAck_descriptor, new String[] {"AuthResult"});
		// Second top-level type, with a header and content layout of its own.
		Protocol.internal_static_client_net_Packet_descriptor = Protocol.getDescriptor().getMessageTypes().get(1);
		Protocol.internal_static_client_net_Packet_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_Packet_descriptor, new String[] {"Header", "Content"});
		Protocol.internal_static_client_net_Packet_PacketHeader_descriptor = Protocol.internal_static_client_net_Packet_descriptor.getNestedTypes().get(0);
		Protocol.internal_static_client_net_Packet_PacketHeader_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Protocol.internal_static_client_net_Packet_PacketHeader_descriptor, new String[] {"Routeid", "Encryption", "Compression", "Encoding" });
		// Returning null tells the runtime that no extension registry is needed to re-parse
		// options.
		return null;
	}
}
