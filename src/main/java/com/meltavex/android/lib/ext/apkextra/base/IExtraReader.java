/*
 * Contract for reading extra data from a file into the IExtraData the caller passes in. Failures
 * surface as I/O, key, algorithm, signature or JSON exceptions.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import org.json.JSONException;

public interface IExtraReader {

	public void readExtra(File file, IExtraData result) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, SignatureException, JSONException;
}
