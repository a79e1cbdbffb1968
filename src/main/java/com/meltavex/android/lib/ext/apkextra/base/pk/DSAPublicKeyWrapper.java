/*
 * Rebuilds a DSA public key from a Base64 string: the string is decoded to bytes, the
 * length-prefixed fields are read through EncodeInputStream, and the DSAPublicKey getters serve
 * the results.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;

public class DSAPublicKeyWrapper implements DSAPublicKey {
	private DSAParams params;
	private BigInteger publicValue;
	private String algorithm;
	private String format;
	
	public DSAPublicKeyWrapper(String base64Encoded) throws IOException{
		byte[] keyBytes=ApkExtraUtils.decodeBase64(base64Encoded);
		EncodeInputStream input=new EncodeInputStream(keyBytes);
		// Fields must be read in this exact order: public value, generator, prime, subprime,
		// algorithm name, format. Any change in the writer's order shifts every later field.
		publicValue=input.readBigInteger();
		BigInteger generator=input.readBigInteger();
		BigInteger primeter=input.readBigInteger();
		BigInteger subprime=input.readBigInteger();
		params=new DSAParamsImpl(generator, primeter, subprime);
		algorithm=input.readString();
		format=input.readString();
	}

	@Override
	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public byte[] getEncoded() {
		return null;
	}

	@Override
	public String getFormat() {
		return format;
	}

	@Override
	public DSAParams getParams() {
		return params;
	}

	@Override
	public BigInteger getY() {
		return publicValue;
	}
}
