/*
 * Reads an extra block appended to the end of a file, laid out as data, then a 2-byte unsigned
 * big-endian length, then a 4-byte magic. findExtraOffset locates the magic, and subclasses may
 * search for it elsewhere. readExtra then walks backward from the magic, sets the APK certificate
 * CRC as additional data, and hands the block to parseSignedData.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import org.json.JSONException;

public class EndExtraReader implements IExtraReader{

	protected long findExtraOffset(RandomAccessFile raf, int magic) throws IOException{
		// The base layout expects the magic in the last four bytes, read big-endian by readInt.
		long magicOffset = raf.length() - Integer.SIZE/8 ;
		if (magicOffset < 0){
			return -1;
		}else{
			raf.seek(magicOffset);
			int localMagic = raf.readInt();
			if(localMagic == magic)
				return magicOffset;
			else
				return -1;
		}
	}

	@Override
	public final void readExtra(File file, IExtraData result)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			SignatureException, JSONException {
		if( file==null || result==null )
			return;
		if( !file.exists() )
			return;
		RandomAccessFile raf = new RandomAccessFile(file,"r");
		try{
			long magicOffset = findExtraOffset(raf, result.getMagic());
			if( magicOffset<0 )
				return;
			String apkPathName = file.getAbsolutePath();
			result.setAdditionalData(Long.toHexString(ApkExtraUtils.getCertCrc(apkPathName)).getBytes());
			long sizeOffset = magicOffset - Short.SIZE/8;
			if( sizeOffset<0 )
				throw new FormatErrorException("Extra size offset < 0");
			raf.seek(sizeOffset);
			int dataSize = raf.readUnsignedShort();
			// Example: a magic at offset 996 puts the length at 994, and a length of 300 puts the
			// data at 694.
			long dataOffset = sizeOffset - dataSize;
			if( dataOffset<0 )
				throw new FormatErrorException("Extra data offset < 0");
			raf.seek(dataOffset);
			byte[] data = new byte[dataSize];
			raf.read(data, 0, dataSize);
			result.parseSignedData(data);
		}finally{
			raf.close();
		}
	}
}
