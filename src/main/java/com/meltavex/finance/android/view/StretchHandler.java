/*
 * Drives the release animation of StretchScrollView on the main thread: each message 1 moves the
 * shared pullOffset one releaseStep toward zero without crossing it, scrolls the content there,
 * and repeats every 20 ms while releasing.
 */
package com.meltavex.finance.android.view;

import android.os.Handler;
import android.os.Message;

class StretchHandler extends Handler {
	private StretchScrollView outer;

	StretchHandler(StretchScrollView outer) {
		this.outer = outer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 主线程中处理
			if (outer.pullOffset != 0 && outer.isReleasing) {
				outer.pullOffset -= outer.releaseStep;
				if (outer.releaseStep < 0 && outer.pullOffset > 0
						|| outer.releaseStep > 0 && outer.pullOffset < 0) {
					outer.pullOffset = 0;
				}

				outer.contentView.scrollTo(0, outer.pullOffset);
				sendEmptyMessageDelayed(1, 20);// 20ms后再次发送
			}
			break;
		}
	};
}
