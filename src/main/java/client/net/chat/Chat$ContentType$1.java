/*
 * Maps a wire number to its Chat$ContentType through valueOf(int), giving null for unknown
 * numbers.
 */
package client.net.chat;

import com.google.protobuf.Internal;

final class Chat$ContentType$1 implements
		Internal.EnumLiteMap {
	Chat$ContentType$1() {
	}

	public Chat$ContentType findValueByNumber(
			int number) {
		return Chat$ContentType.valueOf(number);
	}
}
