/*
 * Lists six content kinds, each with a declaration index and a wire number one higher.
 * valueOf(int) maps numbers 1 to 6 back to constants, and getValueDescriptor looks up the
 * descriptor by index.
 */
package client.net.chat;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Chat$ContentType implements
		ProtocolMessageEnum {
	/**
	 * The first argument is the position among the descriptor's values and the second is the
	 * number written on the wire; for example, C_VOICE has index 2 and number 3.
	 */
	C_TEXT(0, 1), C_IMG(1, 2), C_VOICE(2, 3), C_EMJ(
			3, 4), C_WEAK(4, 5), C_RICHTEXT(5, 6);
	public static final int C_EMJ_VALUE = 4;
	public static final int C_IMG_VALUE = 2;
	public static final int C_RICHTEXT_VALUE = 6;
	public static final int C_TEXT_VALUE = 1;
	public static final int C_VOICE_VALUE = 3;
	public static final int C_WEAK_VALUE = 5;
	private static Internal.EnumLiteMap internalValueMap;
	private static final Chat$ContentType[] VALUES;
	private final int index;
	private final int value;

	static {
		internalValueMap = new Chat$ContentType$1();
		VALUES = values();
	}

	private Chat$ContentType(int index, int value) {
		this.index = index;
		this.value = value;
	}

	/**
	 * The second enum type, at index 1, declared in the Chat file descriptor.
	 */
	public static final Descriptors.EnumDescriptor getDescriptor() {
		return Chat.getDescriptor()
				.getEnumTypes().get(1);
	}

	public static Internal.EnumLiteMap internalGetValueMap() {
		return internalValueMap;
	}

	/**
	 * Returns null instead of throwing for any number outside 1 to 6, such as 0 or 7.
	 */
	public static Chat$ContentType valueOf(
			int value) {
		switch (value) {
		case 1:
			return C_TEXT;
		case 2:
			return C_IMG;
		case 3:
			return C_VOICE;
		case 4:
			return C_EMJ;
		case 5:
			return C_WEAK;
		case 6:
			return C_RICHTEXT;
		default:
			return null;
		}
	}

	/**
	 * Rejects descriptors of other enum types. Otherwise it uses the descriptor's index into
	 * VALUES, which works because declaration order matches the index arguments.
	 */
	public static Chat$ContentType valueOf(
			Descriptors.EnumValueDescriptor enumValueDescriptor) {
		if (enumValueDescriptor.getType() == getDescriptor()) {
			return VALUES[enumValueDescriptor.getIndex()];
		}
		throw new IllegalArgumentException(
				"EnumValueDescriptor is not for this type.");
	}

	public final Descriptors.EnumDescriptor getDescriptorForType() {
		return getDescriptor();
	}

	@Override
	public final int getNumber() {
		return this.value;
	}

	/**
	 * Finds this constant's descriptor by its index, not by its wire number.
	 */
	public final Descriptors.EnumValueDescriptor getValueDescriptor() {
		return getDescriptor()
				.getValues().get(this.index);
	}
}
