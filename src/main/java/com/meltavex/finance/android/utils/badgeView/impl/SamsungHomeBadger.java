/*
 * Registered badger with a protected constructor and a static block that builds a two-column
 * projection array local to that block.
 */
package com.meltavex.finance.android.utils.badgeView.impl;

import com.meltavex.finance.android.utils.badgeView.ShortcutBadger;

public class SamsungHomeBadger extends ShortcutBadger {
	static {
		String[] contentProjection = new String[] { "_id", "class" };
	}

	protected SamsungHomeBadger() {
	}
}
