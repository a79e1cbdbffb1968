/*
 * Builds two static lookup tables when the class loads: share codes 1 to 8 mapped to "outshare_"
 * names, and the reverse map from each name back to its Integer code.
 */
package com.meltavex.finance.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 外链分享参数编码器
 * 
 */
public class ShareUrlEncoder {

	private static final Map shareNameByCode = new HashMap();
	private static final Map codeByShareName = new HashMap();

	static {
		shareNameByCode.put(1, "outshare_renren");
		shareNameByCode.put(2, "outshare_renrenchat");
		shareNameByCode.put(3, "outshare_pengyouquan");
		shareNameByCode.put(4, "outshare_weixin");
		shareNameByCode.put(5, "outshare_weibo");
		shareNameByCode.put(6, "outshare_duanxin");
		shareNameByCode.put(7, "outshare_qq");
		shareNameByCode.put(8, "outshare_qzone");

		// 交换反向存储
		for (Object o : shareNameByCode.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			codeByShareName.put(e.getValue(), e.getKey());
		}
	}

}
