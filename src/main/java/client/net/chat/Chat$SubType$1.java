/*
 * Lets protobuf look up Chat$SubType by wire number, yielding null for unknown numbers.
 */
package client.net.chat;

import com.google.protobuf.Internal;

final class Chat$SubType$1 implements Internal.EnumLiteMap
{
  public Chat$SubType findValueByNumber(int number)
  {
    return Chat$SubType.valueOf(number);
  }
}
