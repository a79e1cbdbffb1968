/*
 * Holds JSON taken from a signed, zlib-compressed block. parseSignedData splits off a trailing
 * signature and verifies it over the compressed bytes plus any additional data set earlier. Only
 * after that does it inflate and parse the JSON that getJson returns, so getJson stays null until
 * verification succeeds.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import com.meltavex.android.lib.ext.apkextra.base.pk.DSAPublicKeyWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonExtraData implements IExtraData{

	private JSONObject json;

	private byte[] additionalData;

	@Override
	public final int getMagic() {
		return 0xe874ad50;
	}

	/**
	 * Reads the zlib stream in 1024-byte chunks until read returns 0 or less, then decodes the
	 * text with the platform default charset.
	 */
	private static String inflateToString(byte[] data,int offset,int length) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, length);
		InflaterInputStream iis = new InflaterInputStream(bais);
		byte[] buffer = new byte[1024];
		int count = 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			while ((count = iis.read(buffer, 0, buffer.length)) > 0) {
				baos.write(buffer, 0, count);
			}
		} finally {
			iis.close();
		}
		return baos.toString();
	}

	private static String SIGNING_KEY = "AIB2GAKDJOGdG2+pxHn711R94IfxoWA4HfEF4fsWLxOlvdfL8MvbwS48mF387QUx42/Qn/yBo5VFznUYwH8PZp2Hp5IRn2rV8lmfmY1M5OfhlsLP4jmjXGTJXGPYqcVvxkXXTmW5emk1d6WVVF3IPlGumgT9SDJnCrDOET2qX9h11gCBAPfhoIXWmz3ey7yrXDa4V7l5lK+7+jrqgvlXTAs9B4JnUVlXjrrUWU/mcQcQgYC0SRZxI+hMKBYTt88JMozIpuE8FnqLVHyNKOCjrh4rs6Z1kW6jfwv6ITVi8ftiegEkO8yk8b6oUZCJqIPf4VrlnwaSi2ZegHtVJWQBTDv+z0kqAIEA/X9TgR11EilS30qcLuzk5/YRt1I870QAwx4/gLZRJmlFXUAiUftZPY1Y+r/F9bow9subVWzXgTuAHTRv8mZgt2uZUKWkn5/oBHsQIsJPu6nX/rfGG/g7V+fGqKYVDwT7g/bTxR7DAjVUE1oWkTL2dfOuK2HXKu/yIgMZndFIAccAFQCXYFCPFSMLzLKSuYKi64QL8Fgc9QADRFNBAAVYLjUwOQ==";

	@Override
	public final void parseSignedData(byte[] data) throws IOException,
			InvalidKeyException, NoSuchAlgorithmException, SignatureException,
			JSONException {
		int totalSize = data.length;
		// Layout: compressed JSON, then the signature, then one length byte read as a signed Java
		// byte. Example: 500 bytes ending in 46 give dataLength 453, with the signature at 453 to
		// 498.
		int signedDataLength = data[totalSize - 1];
		int dataLength = totalSize - 1 - signedDataLength;
		// the algorithm name is kept encoded and rebuilt here
		String s = "";
		for (int i = 0; i < "KU[j#0$/RBS".length(); i++) {
			s += (char) (0x9E - "KU[j#0$/RBS".charAt(i) - i);
		}
		Signature signature = Signature.getInstance(s);
		signature.initVerify(new DSAPublicKeyWrapper(SIGNING_KEY));
		signature.update(data,0,dataLength);
		// The additional data (the certificate CRC hex set by EndExtraReader) is added to the
		// verified bytes, so the block verifies only together with that certificate.
		if( additionalData!=null && additionalData.length>0 )
			signature.update(additionalData);
		if( !signature.verify(data,dataLength, signedDataLength) )
			throw new FormatErrorException("extra verify failed");
		// Inflation happens only after verification passes, and only on the compressed part.
		String jsonStr = inflateToString(data,0,dataLength);
		json = new JSONObject(jsonStr);
	}

	@Override
	public final void setAdditionalData(byte[] additionData) {
		additionalData = additionData;
	}

	public final JSONObject getJson() {
		return json;
	}
}
