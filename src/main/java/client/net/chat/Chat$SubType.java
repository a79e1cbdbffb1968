/*
 * Lists ten protobuf enum constants, each with a zero-based index into the enum descriptor and a
 * wire number one higher, and converts between wire numbers, descriptor values and constants.
 */
package client.net.chat;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum Chat$SubType
  implements ProtocolMessageEnum
{
  /**
   * The first argument is the descriptor position and the second the wire number getNumber
   * returns, so TYPE_MSG sits at index 4 and is sent as 5.
   */
  TYPE_SR(0, 1),
  TYPE_DR(1, 2),
  TYPE_RR(2, 3),
  TYPE_SN(3, 4),
  TYPE_MSG(4, 5),
  TYPE_REQ_HISTORY(5, 6),
  TYPE_REQ_LATEST(6, 7),
  TYPE_RES_HISTORY(7, 8),
  TYPE_RES_LATEST(8, 9),
  TYPE_UNREAD_MSG(9, 10);

  public static final int TYPE_DR_VALUE = 2;
  public static final int TYPE_MSG_VALUE = 5;
  public static final int TYPE_REQ_HISTORY_VALUE = 6;
  public static final int TYPE_REQ_LATEST_VALUE = 7;
  public static final int TYPE_RES_HISTORY_VALUE = 8;
  public static final int TYPE_RES_LATEST_VALUE = 9;
  public static final int TYPE_RR_VALUE = 3;
  public static final int TYPE_SN_VALUE = 4;
  public static final int TYPE_SR_VALUE = 1;
  public static final int TYPE_UNREAD_MSG_VALUE = 10;
  /**
   * Handed to protobuf through internalGetValueMap for number lookups, and it delegates to
   * valueOf(int).
   */
  private static Internal.EnumLiteMap internalValueMap = new Chat$SubType$1();
  /**
   * Cached copy of values() in declaration order, indexed by descriptor position in
   * valueOf(EnumValueDescriptor).
   */
  private static final Chat$SubType[] VALUES = values();
  private final int index;
  private final int value;

  private Chat$SubType(int index, int value)
  {
    this.index = index;
    this.value = value;
  }

  public static final Descriptors.EnumDescriptor getDescriptor()
  {
    // The third enum type, at index 2, declared in the Chat file descriptor.
    return Chat.getDescriptor().getEnumTypes().get(2);
  }

  public static Internal.EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }

  public static Chat$SubType valueOf(int value)
  {
    Chat$SubType subType;
    // Numbers outside 1 to 10, including 0, yield null rather than an exception, so callers must
    // check the result.
    switch (value)
    {
    case 1:
      subType = TYPE_SR;
      break;
    case 2:
      subType = TYPE_DR;
      break;
    case 3:
      subType = TYPE_RR;
      break;
    case 4:
      subType = TYPE_SN;
      break;
    case 5:
      subType = TYPE_MSG;
      break;
    case 6:
      subType = TYPE_REQ_HISTORY;
      break;
    case 7:
      subType = TYPE_REQ_LATEST;
      break;
    case 8:
      subType = TYPE_RES_HISTORY;
      break;
    case 9:
      subType = TYPE_RES_LATEST;
      break;
    case 10:
      subType = TYPE_UNREAD_MSG;
      break;
    default:
      subType = null;
      break;
    }
    return subType;
  }

  public static Chat$SubType valueOf(Descriptors.EnumValueDescriptor desc)
  {
    // A descriptor from any other enum is rejected; the lookup after it relies on declaration
    // order matching descriptor order.
    if (desc.getType() != getDescriptor())
      throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    return VALUES[desc.getIndex()];
  }

  public final Descriptors.EnumDescriptor getDescriptorForType()
  {
    return getDescriptor();
  }

  public final int getNumber()
  {
    return this.value;
  }

  public final Descriptors.EnumValueDescriptor getValueDescriptor()
  {
    // Uses index, not value, so TYPE_SR maps to element 0 of the descriptor's values.
    return getDescriptor().getValues().get(this.index);
  }
}
