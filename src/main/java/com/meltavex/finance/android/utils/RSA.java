package com.meltavex.finance.android.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public final class RSA {
	public static volatile String UR = null;
	public static volatile String e = null;
	public static volatile String n = null;
	static String rawKeyResponse = null;
	public static int status;
	
	/***
	 * 初始化加密所用的 e，n，UR 等数据
	 */
	public static void init() {
		// Fetches on a background thread and init returns at once, so e, n and UR stay null until
		// the response has been parsed.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public final void run() {			
				try {
					InputStream uc;
					uc = (new URL(" https://login.example/ajax/getEncryptKey")).openStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(uc, "GB2312"));
			        String tstr;
					tstr=br.readLine();
			        br.close();
			        rawKeyResponse = tstr == null ? null : tstr;
					
					// Only the first response line is used. Fields 2, 3 and 5 of a split on ":"
					// are each cut at the next comma or "}", trimmed, and stripped of their first
					// and last character. The fields take only stripped values, once all three are
					// found. Any exception is printed and swallowed.
					if(rawKeyResponse != null) {
						String keyE = rawKeyResponse.split(":")[2].split(",")[0].trim();
						String keyN = rawKeyResponse.split(":")[3].split(",")[0].trim();
						String keyUR = rawKeyResponse.split(":")[5].split("\\}")[0].trim();
						e = keyE.substring(1,keyE.length()-1);
						n = keyN.substring(1,keyN.length()-1);
						UR = keyUR.substring(1,keyUR.length()-1);
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		thread.start();
	}
}
