/*
 * Keeps a private count, starting at zero, that incrementCount raises by one on each call.
 */
package com.meltavex.finance.android.fragment.community;

import java.util.ArrayList;

public class AlbumItem {
	private int count = 0;
	public AlbumItem(String blockName, String attachePics,
			String attachUrl, int attachCount,
			String attachImages, int attachType) {
		new ArrayList<String>();
	}
	public final void incrementCount(){
		count++;
	}
}
