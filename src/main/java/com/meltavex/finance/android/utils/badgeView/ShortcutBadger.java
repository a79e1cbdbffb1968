/*
 * Base class for the launcher-specific badgers. Its static block registers twelve implementation
 * classes in a fixed order when the class first loads.
 */
package com.meltavex.finance.android.utils.badgeView;

import android.annotation.SuppressLint;

import com.meltavex.finance.android.utils.badgeView.impl.AdwHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.Android2HomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.AndroidHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.ApexHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.AsusHomeLauncher;
import com.meltavex.finance.android.utils.badgeView.impl.LGHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.NewHtcHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.NovaHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.SamsungHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.SolidHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.SonyHomeBadger;
import com.meltavex.finance.android.utils.badgeView.impl.XiaomiHomeBadger;

import java.util.LinkedList;
import java.util.List;

/**
 * 角标显示
 */
@SuppressLint("DefaultLocale")
public abstract class ShortcutBadger {

	/**
	 * Holds Class objects, not instances, and is filled only by the static block below.
	 */
	private static final List badgers = new LinkedList(); // 角标对比表

	// 角标具体实现的机型
	static {
		// Pre-Defined Badgers
		badgers.add(AdwHomeBadger.class);
		badgers.add(AndroidHomeBadger.class);
		badgers.add(Android2HomeBadger.class);		
		badgers.add(ApexHomeBadger.class);
		badgers.add(LGHomeBadger.class);
		badgers.add(NewHtcHomeBadger.class);
		badgers.add(NovaHomeBadger.class);		
		badgers.add(SamsungHomeBadger.class);
		badgers.add(SolidHomeBadger.class);
		badgers.add(SonyHomeBadger.class);
		badgers.add(XiaomiHomeBadger.class);	
		badgers.add(AsusHomeLauncher.class);
	}

	/**
	 * Protected, so only subclasses and this package can create a badger.
	 */
	protected ShortcutBadger() {
	}
}
