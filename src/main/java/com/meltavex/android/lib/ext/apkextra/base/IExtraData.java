/*
 * Contract for a payload that readers fill: getMagic gives the marker to find, and
 * setAdditionalData is called before parseSignedData so those bytes join verification.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import org.json.JSONException;

public interface IExtraData {

	public abstract int getMagic();

	public void parseSignedData(byte[] signedData) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, JSONException;

	public void setAdditionalData(byte[] additionData);

}
