/*
 * Enumerates six chat message kinds, each pairing a position in the protobuf enum descriptor with
 * its wire number, and converts between them in both directions. valueOf(int) and getNumber map
 * wire numbers to and from constants. valueOf(EnumValueDescriptor) and getValueDescriptor go
 * through the first enum type of the Chat file descriptor, which only works while VALUES and that
 * descriptor list share the same order.
 */
package client.net.chat;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * Protobuf enum {@code client.net.chat.MsgType}
 */
public enum Chat$MsgType
    implements ProtocolMessageEnum {
  /**
   * <code>T_CHAT = 1;</code>
   */
  T_CHAT(0, 1),
  /**
   * <code>T_CHAT_SELF = 2;</code>
   */
  T_CHAT_SELF(1, 2),
  /**
   * <code>T_GROUP = 3;</code>
   */
  T_GROUP(2, 3),
  /**
   * <code>T_GROUP_SELF = 4;</code>
   */
  T_GROUP_SELF(3, 4),
  /**
   * <code>T_CHAT_RETRY = 5;</code>
   */
  T_CHAT_RETRY(4, 5),
  /**
   * <code>T_GROUP_RETRY = 6;</code>
   */
  T_GROUP_RETRY(5, 6),
  ;

  /**
   * <code>T_CHAT = 1;</code>
   */
  public static final int T_CHAT_VALUE = 1;
  /**
   * <code>T_CHAT_SELF = 2;</code>
   */
  public static final int T_CHAT_SELF_VALUE = 2;
  /**
   * <code>T_GROUP = 3;</code>
   */
  public static final int T_GROUP_VALUE = 3;
  /**
   * <code>T_GROUP_SELF = 4;</code>
   */
  public static final int T_GROUP_SELF_VALUE = 4;
  /**
   * <code>T_CHAT_RETRY = 5;</code>
   */
  public static final int T_CHAT_RETRY_VALUE = 5;
  /**
   * <code>T_GROUP_RETRY = 6;</code>
   */
  public static final int T_GROUP_RETRY_VALUE = 6;


  @Override
  public final int getNumber() { return value; }

  /**
   * Returns null instead of throwing for any number outside 1 to 6, so a 0 or a 7 read off the
   * wire gives null and the caller must check for it.
   */
  public static Chat$MsgType valueOf(int value) {
    switch (value) {
      case 1: return T_CHAT;
      case 2: return T_CHAT_SELF;
      case 3: return T_GROUP;
      case 4: return T_GROUP_SELF;
      case 5: return T_CHAT_RETRY;
      case 6: return T_GROUP_RETRY;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  // Maps wire numbers back to enum constants
  private static Internal.EnumLiteMap
      internalValueMap =
        new Chat$MsgType$1();

  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    // index is the descriptor position, not the wire number: T_GROUP has index 2 and value 3, so
    // this returns the third value descriptor.
    return getDescriptor().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    return client.net.chat.Chat.getDescriptor().getEnumTypes().get(0);
  }

  private static final Chat$MsgType[] VALUES = values();

  public static Chat$MsgType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    // A descriptor from any other enum type is refused, because its index would pick an unrelated
    // constant out of VALUES.
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    return VALUES[desc.getIndex()];
  }

  private final int index;
  private final int value;

  private Chat$MsgType(int index, int value) {
    this.index = index;
    this.value = value;
  }
}
