/*
 * Wraps an inflated title bar for an Activity. The constructor looks up its icon, text views and
 * three layouts by id, and registers itself as the layouts' click listener. Tapping the back
 * layout finishes the activity, and tapping the right layout calls the registered
 * TitlebarTools$RightClick. setTitle and setSubtitles change text only when given non-empty
 * strings, and the getters expose the views for further setup.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitlebarTools implements View.OnClickListener {
	private Activity activity;
	private TitlebarTools$RightClick rightClickListener;
	private ImageView titleIcon;
	private TextView leftText;
	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout extraLayout;
	private RelativeLayout rightLayout;
	private TextView subtitleView;
	private TextView detailView;

	public TitlebarTools(Activity activity, View titleBar) {
		this.activity = activity;
		titleBar.findViewById(2131427471);
		titleBar.findViewById(2131427478);
		this.titleIcon = ((ImageView) titleBar
				.findViewById(2131427473));
		this.leftText = ((TextView) titleBar
				.findViewById(2131427474));
		this.titleView = ((TextView) titleBar.findViewById(2131427394));
		this.subtitleView = ((TextView) titleBar
				.findViewById(2131427476));
		this.detailView = ((TextView) titleBar
				.findViewById(2131427477));
		this.extraLayout = ((RelativeLayout) titleBar
				.findViewById(2131427475));
		this.backLayout = ((RelativeLayout) titleBar
				.findViewById(2131427470));
		this.rightLayout = ((RelativeLayout) titleBar
				.findViewById(2131427472));
		titleBar.findViewById(2131427468);
		// Registering here routes every click on these three layouts to onClick, which dispatches
		// by view id.
		this.backLayout.setOnClickListener(this);
		this.rightLayout.setOnClickListener(this);
		this.extraLayout.setOnClickListener(this);
	}

	/**
	 * Replaces any earlier listener; passing null makes right-layout taps do nothing.
	 */
	public final void setRightClickListener(TitlebarTools$RightClick rightClickListener) {
		this.rightClickListener = rightClickListener;
	}

	public final void setSubtitles(String subtitle, String detail) {
		// Both strings must be non-empty; if either is null or empty, neither view changes and
		// earlier text stays.
		if ((!TextUtils.isEmpty(subtitle))
				&& (!TextUtils.isEmpty(detail)) && (this.titleView != null)) {
			this.detailView.setText(detail);
			this.detailView.setVisibility(View.VISIBLE);
			this.subtitleView.setText(subtitle);
			this.subtitleView.setVisibility(View.VISIBLE);
		}
	}

	public final RelativeLayout getBackLayout() {
		return this.backLayout;
	}

	public final ImageView getTitleIcon() {
		return this.titleIcon;
	}

	public final TextView getLeftText() {
		return this.leftText;
	}

	public final RelativeLayout getRightLayout() {
		return this.rightLayout;
	}

	public final RelativeLayout getExtraLayout() {
		return this.extraLayout;
	}

	@Override
	public void onClick(View view) {
		// The ids matched here are the ones the back and right layouts were looked up by in the
		// constructor.
		switch (view.getId()) {
		case 2131427470:
			if (this.activity != null)
				this.activity.finish();
			break;
		case 2131427472:
			if (this.rightClickListener != null)
				this.rightClickListener.onRightClick();
			break;
		// The extra layout is registered for clicks, but its id falls through to here, so its taps
		// do nothing.
		default:
			break;
		}
	}

	public final void setTitle(String s) {
		// A null or empty title leaves the current text and visibility untouched.
		if ((!TextUtils.isEmpty(s)) && (this.titleView != null)) {
			this.titleView.setText(s);
			this.titleView.setVisibility(View.VISIBLE);
		}
	}
}
