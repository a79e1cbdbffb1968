/*
 * Lets protobuf look up Chat$MsgType constants by wire number, through valueOf.
 */
package client.net.chat;

import com.google.protobuf.Internal;

final class Chat$MsgType$1
  implements Internal.EnumLiteMap
{
  public Chat$MsgType findValueByNumber(int number)
  {
    return Chat$MsgType.valueOf(number);
  }
}
