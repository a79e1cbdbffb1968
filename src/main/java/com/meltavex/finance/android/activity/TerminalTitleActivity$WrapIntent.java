package com.meltavex.finance.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppInfo;

public class TerminalTitleActivity$WrapIntent {
	private Context context = null;
	private Intent intent = null;

	public TerminalTitleActivity$WrapIntent(Context paramContext, Class<?> paramClass,
			Bundle paramBundle, Class<?> paramClass2) {
		// Only the class name is stored; TerminalTitleActivity loads it again by name.
		this(paramContext, paramClass.getName(), paramBundle, paramClass2);
	}

	private TerminalTitleActivity$WrapIntent(Context paramContext, String paramString,
			Bundle paramBundle, Class<?> paramClass) {
		// The application context is never an Activity, so it always takes the non-Activity path
		// below.
		if (paramContext == null)
			paramContext = AppInfo.getApplication();
		this.context = paramContext;
		this.intent = new Intent(this.context, paramClass);
		this.intent.putExtra("arg_fragment_class_name", paramString);
		this.intent.putExtra("arg_fragment_args", paramBundle);
	}

	public final TerminalTitleActivity$WrapIntent putExtra(String name, boolean value) {
		this.intent.putExtra(name, value);
		return this;
	}

	public final void show() {
		if (!(this.context instanceof Activity))
			this.intent.setFlags(268435456);
		this.context.startActivity(this.intent);
	}

	public final void startForResult(int paramInt) {
		if (!(this.context instanceof Activity)) {
			// no activity to deliver a result to, start it as a new task instead
			this.intent.setFlags(268435456);
			this.context.startActivity(this.intent);
			return;
		}
		((Activity) this.context).startActivityForResult(this.intent,
				paramInt);
	}

}
