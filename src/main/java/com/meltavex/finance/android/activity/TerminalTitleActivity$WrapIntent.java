/*
 * Builds an Intent that names a fragment class and its argument Bundle under fixed extras for a
 * given host activity, then launches it. The public constructor reduces the fragment class to its
 * name. Callers may chain boolean extras through putExtra and end with show or startForResult.
 * Both launch paths add FLAG_ACTIVITY_NEW_TASK when the stored context is not an Activity.
 */
package com.meltavex.finance.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppInfo;

public class TerminalTitleActivity$WrapIntent {
	private Context context = null;
	private Intent intent = null;

	public TerminalTitleActivity$WrapIntent(Context context, Class<?> fragmentClass,
			Bundle args, Class<?> activityClass) {
		this(context, fragmentClass.getName(), args, activityClass);
	}

	private TerminalTitleActivity$WrapIntent(Context context, String className,
			Bundle args, Class<?> activityClass) {
		// A null context falls back to AppInfo.getApplication(), so the launch methods still have
		// a context to start from.
		if (context == null)
			context = AppInfo.getApplication();
		this.context = context;
		this.intent = new Intent(this.context, activityClass);
		this.intent.putExtra("arg_fragment_class_name", className);
		this.intent.putExtra("arg_fragment_args", args);
	}

	public final TerminalTitleActivity$WrapIntent putExtra(String name, boolean value) {
		this.intent.putExtra(name, value);
		return this;
	}

	public final void show() {
		if (!(this.context instanceof Activity))
			this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(this.intent);
	}

	/**
	 * The request code is used only when the context is an Activity; on the other path it is
	 * ignored.
	 */
	public final void startForResult(int requestCode) {
		if (!(this.context instanceof Activity)) {
			// no activity to deliver a result to, start it as a new task instead
			this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(this.intent);
			return;
		}
		((Activity) this.context).startActivityForResult(this.intent,
				requestCode);
	}

}
