/*
 * Searches the last 22 bytes of a zip for the magic, where a short trailing comment ends. If those
 * bytes start with the end-record signature, the method returns -1. Otherwise the magic's
 * big-endian bytes are matched through ISO-8859-1, which maps one char to each byte, so the char
 * index equals the byte offset.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ZipCommentExtraReader extends EndExtraReader {

	@Override
	protected final long findExtraOffset(RandomAccessFile raf, int magic)
			throws IOException {
		final int END_HEADER_MIN_SIZE = 22;
		long baseOffset = raf.length()-END_HEADER_MIN_SIZE;
		raf.seek(baseOffset);
		byte[] header = new byte[END_HEADER_MIN_SIZE];
		raf.read(header);
		String fileEnd = new String(header, "ISO-8859-1");
		// the end record only sits in the last bytes when there is no zip comment
		if( fileEnd.startsWith("PK\05\06") )
			return -1;
		byte[] magicBytes = new byte[4];
		magicBytes[0] = (byte) ((magic >>> 24)&0xff);
		magicBytes[1] = (byte) ((magic >>> 16)&0xff);
		magicBytes[2] = (byte) ((magic >>> 8)&0xff);
		magicBytes[3] = (byte) (magic &0xff);
		int offset = fileEnd.indexOf(new String(magicBytes, "ISO-8859-1"));
		// Example: a magic in the last four bytes gives index 18, which becomes offset length - 4.
		return offset >= 0 ? baseOffset + offset : -1;
	}

}
