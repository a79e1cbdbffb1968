/*
 * Helpers for a signed JSON block stored in an APK's zip comment. getCertCrc reads the stored CRC
 * of the signing certificate entry. readExtraJson runs a ZipCommentExtraReader with a
 * JsonExtraData. decodeBase64 turns standard base64 text into bytes using a lookup table built
 * once in the static block.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkExtraUtils {

	/**
	 * Looks for the certificate entry under four names in a fixed order (RSA, DSA, EC, ECDSA) and
	 * returns the CRC-32 recorded for the first one found. The zip is closed whether the method
	 * returns or throws.
	 */
	public static long getCertCrc(String apkFilePath) throws IOException{
		ZipFile zipFile = new ZipFile(apkFilePath);
		try{
		ZipEntry entry = zipFile.getEntry("META-INF/CERT.RSA");
		if( entry==null )
			entry = zipFile.getEntry("META-INF/CERT.DSA");
		if( entry==null )
			entry = zipFile.getEntry("META-INF/CERT.EC");
		if( entry==null )
			entry = zipFile.getEntry("META-INF/CERT.ECDSA");
		if( entry==null )
			throw new FormatErrorException("no cert found in apk");
		long crc = entry.getCrc();
		// ZipEntry reports -1 when the CRC is unknown, so that case is rejected.
		if( crc==-1 )
			throw new FormatErrorException("apk cert crc error");
		return crc;
		} finally {
			zipFile.close();
		}
	}

	/**
	 * Returns null when the file is missing or has no extra, because JsonExtraData sets its JSON
	 * only after a successful verify.
	 */
	public static JSONObject readExtraJson(String apkFilePath) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, JSONException{
		JsonExtraData extra = new JsonExtraData();
		ZipCommentExtraReader reader = new ZipCommentExtraReader();
		File file = new File(apkFilePath);
		reader.readExtra(file, extra);
		return extra.getJson();
	}

	private final static char[] BASE64_ALPHABET="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	/**
	 * Maps each alphabet character code to its 6-bit value, so input characters must have codes
	 * below 128.
	 */
	private static int[] BASE64_INDEX = new int[128];
	static{
		for(int i=0;i<BASE64_ALPHABET.length;i++)
			BASE64_INDEX[BASE64_ALPHABET[i]] = i;
	}
	public static byte[] decodeBase64(String base64String){
		int padding = 0;
		if( base64String.endsWith("==") )
			padding = 2;
		else if( base64String.endsWith("=") )
			padding = 1;

		// Input must come in whole groups of four characters. The output holds 3 bytes per group
		// minus the padding, so 8 characters ending in "=" give 8*3/4-1 = 5 bytes.
		byte[] resultData = new byte[base64String.length()*3/4- padding];

		int resultIndex = 0;
		for(int base64Index=0;base64Index<base64String.length();base64Index+=4){
			int byteA = BASE64_INDEX[base64String.charAt(base64Index)];
			int byteB = BASE64_INDEX[base64String.charAt(base64Index+1)];
			// Each group of 6-bit values a, b, c, d packs into up to three bytes. The length
			// checks stop before a padding character is read: in the 8-character example, the
			// second group writes two bytes and breaks without reading its "=".
			resultData[resultIndex++] = (byte) (((byteA << 2) | (byteB >> 4)) & 0xFF);
			if( resultIndex>=resultData.length )
				break;

			int byteC = BASE64_INDEX[base64String.charAt(base64Index+2)];
			resultData[resultIndex++] = (byte) (((byteB << 4) | (byteC >> 2)) & 0xFF);
			if( resultIndex>=resultData.length )
				break;

			int byteD = BASE64_INDEX[base64String.charAt(base64Index+3)];
			resultData[resultIndex++] = (byte) (((byteC << 6) | byteD) & 0xFF);
		}
		return resultData;
	}

}
