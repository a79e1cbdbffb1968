/*
 * Badger registered in ShortcutBadger's list, with only a protected constructor.
 */
package com.meltavex.finance.android.utils.badgeView.impl;

import com.meltavex.finance.android.utils.badgeView.ShortcutBadger;

public class ApexHomeBadger extends ShortcutBadger {
	protected ApexHomeBadger() {
	}
}
