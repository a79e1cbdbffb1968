/*
 * Reads values stored as a two-byte big-endian length followed by that many bytes, and turns them
 * into a BigInteger or a String.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;

public class EncodeInputStream extends ByteArrayInputStream {
	public EncodeInputStream(byte[] data) {
		super(data);
	}

	private byte[] readLengthPrefixedBytes() throws IOException {
		int achar = this.read();
		int bchar = this.read();
		// read returns -1 at the end of the data, so OR-ing both results is negative if either
		// byte is missing; bytes 0x01 0x02 give a length of 258.
		if ((achar | bchar) < 0) {
			throw new EOFException();
		}
		byte[] value=new byte[(achar << 8) + (bchar << 0)];
		this.read(value);
		return value;
	}
	
	public final BigInteger readBigInteger() throws IOException {
		return new BigInteger(readLengthPrefixedBytes());
	}
	
	public final String readString() throws IOException {
		return new String(readLengthPrefixedBytes());
	}
}
