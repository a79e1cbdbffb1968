/*
 * Starts pages through the same WrapIntent path as TerminalActivity, without the title flag. After
 * the parent's onCreate, it paints the window with the stored bitmap.
 */
package com.meltavex.finance.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.meltavex.finance.android.activity.base.FinanceApplication;

/**
 * Hosts the search page over the blurred screenshot that the caller left in
 * {@link FinanceApplication#getBitmap()}.
 */
public class TerminalSearchActivity extends TerminalActivity {

	public static void startPage(Context context, Class<?> fragmentClass, Bundle args) {
		new TerminalTitleActivity$WrapIntent(context, fragmentClass, args,
				TerminalSearchActivity.class).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap background = FinanceApplication.getBitmap();
		// A missing or recycled bitmap is skipped and the theme background stays, since drawing a
		// recycled bitmap throws.
		if (background != null && !background.isRecycled()) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), background));
		}
	}
}
