/*
 * Wraps a subclass layout in a FrameLayout, registers the fragment as its host
 * BaseFragmentActivity's key-down listener when attached, and updates a shared TitlebarTools on
 * each resume. onCreateView calls beforeInflate, inflates the layout from getLayoutId into
 * rootLayout, sets activity, then calls initViews. attachTitleBar separately inflates a title bar
 * into a caller-given container; it is shown and hidden on the UI thread and consumes the back key
 * while visible. setTitlebarTools must be called before resume for title updates to happen.
 */
package com.meltavex.finance.android.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.BaseFragmentActivity;
import com.meltavex.finance.android.activity.base.BaseFragmentActivity.IOnKeyDownListener;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.counsel.TitlebarTools;
import com.meltavex.finance.android.fragment.counsel.TitlebarTools$ITitleBar;
import com.meltavex.finance.android.fragment.counsel.TitlebarTools$RightClick;
import com.meltavex.finance.android.fragment.counsel.TitlebarTools$TitleClick;
import com.meltavex.finance.android.utils.LogUtils;

/**
 * The default handleKeyDown returns false, so this base class claims no key itself.
 */
public abstract class BaseTitleFragment extends Fragment implements
		IOnKeyDownListener, TitlebarTools$ITitleBar,TitlebarTools$TitleClick {

	/**
	 * Selects which part of the title bar showTitleBarPart makes visible: the back layout, the
	 * extra layout or the right layout.
	 */
	public enum TitleBarType {

		/**初 titlebar 留白位置, left*/
		LEFT_TITLEBAR_LAYOUT,
		
		/**初 titlebar 留白位置, mid*/
		MID_TITLEBAR_LAYOUT,
		 /**初 titlebar 留白位置,  right*/
		RIGHT_TITLEBAR_LAYOUT
	}

	private final static String TAG = "BaseFragment";

	protected abstract int getLayoutId();
	/**
	 * Override this method to initialize the childrens view.
	 */
	protected abstract void initViews();

	/**
	 * Will be called before the layout gets inflated. Default implementation
	 * is empty.
	 */
	protected void beforeInflate() {
	}
	
	/**
	 * Null until setTitlebarTools is called; onResume, showRightTitleIcon and showTitleBarPart
	 * then skip their work, while setTitle and setTitleWithSubtitle dereference it directly.
	 */
	public TitlebarTools titlebarTools;
	
	
	/**
	 * Gets the title set on resume; an empty one keeps the current title.
	 */
	public String getTitleText() {
		// The empty default makes onResume keep the current title; a subclass returns non-empty
		// text to have it set on each resume.
		return "";
	}

	/**
	 * 内容视图，不包括标题栏。
	 */
	private View contentView;
	
	public ViewGroup rootLayout;
	
	/**
	 * Set by attachTitleBar; isTitleBarAttached reads it only after finding titleBar non-null.
	 */
	private ViewGroup titleBarContainer;

	public Activity activity;

	public final void setTitlebarTools(TitlebarTools titlebarTools) {
		this.titlebarTools = titlebarTools;
	}

	@Override
	public boolean handleKeyDown(int keyCode) {
		return false;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logFragmentShow();
		
		// Built from activity, which onCreateView assigns before this runs.
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogUtils.debug(TAG, "requestCode:" + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration needs both the enabled flag and a BaseFragmentActivity host; other hosts
		// get no listener.
		if (isActivityListenerEnabled()) {
			String attachMessage = "onAttach=----<" + activity;
			if (activity instanceof BaseFragmentActivity) {
				String registerMessage = "regist onAttach=----<" + activity;
				((BaseFragmentActivity) activity).setOnKeyDownListener(this);
			}
		}
	}

	/**
	 * Whether this fragment registers itself as the key-down listener of its
	 * {@link BaseFragmentActivity}.
	 */
	public boolean isActivityListenerEnabled() {
		return true;
	}

	/**
	 * Whether the title bar should be refreshed when we resume.
	 */
	public boolean shouldShowTitleOnResume() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		setMenuVisibility(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		beforeInflate();
		// The root is created on the application context, and its only child here is the content
		// view added below.
		rootLayout = new FrameLayout(FinanceApplication.getCurrentApplication());
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// attachToRoot is false because the view is added to rootLayout on the next line;
		// container supplies only layout params.
		contentView = inflater.inflate(getLayoutId(), container, false);
		rootLayout.addView(contentView);
		// Assigned before initViews so subclasses can use activity while setting up views.
		activity = getActivity();
		initViews();
		return rootLayout;
	}

	@Override
	public void onDetach() {
		// Each listener is cleared only if it still points at this fragment, so one that another
		// fragment set later survives this detach.
		if (isActivityListenerEnabled()) {
			FragmentActivity activity = getActivity();
			if (activity instanceof BaseFragmentActivity) {
				BaseFragmentActivity baseActivity = (BaseFragmentActivity) activity;
				if (this == baseActivity.getOnBackPressedListener()) {
					baseActivity.setOnBackPressedListener(null);
				}
				if (this == baseActivity.getOnKeyDownListener()) {
					baseActivity.setOnKeyDownListener(null);
				}
			}
		}
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.debug(TAG, "onHiddenChanged: " + getClass().getName());
		if (!hidden) {
			logFragmentShow();
		} else {
			LogUtils.debug(TAG, "onFragmentHide: " + getClass().getName());
		}
	}

	@Override
	public void onResume() {
		LogUtils.debug(TAG, "onResume: " + getClass().getName());
		super.onResume();
		// getTitleText is called twice, so an override should return the same text on both calls.
		if (titlebarTools != null && shouldShowTitleOnResume()) {
			if (!TextUtils.isEmpty(getTitleText())) {
				titlebarTools.setTitle(getTitleText());
			}
			final Activity hostActivity = activity;
			titlebarTools.getExtraLayout();
			final LayoutInflater in = layoutInflater;
			// A subclass implementing RightClick is set as the right-button listener on every
			// resume.
			if (this instanceof TitlebarTools$RightClick) {
				titlebarTools.setRightClickListener((TitlebarTools$RightClick) this);
			}
			
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 设置标题文字
	 */
	public final void setTitle(String title){
		titlebarTools.setTitle(title);
	}

	/** Shows the title icon and returns it, or null without titlebarTools. */
	public final View showRightTitleIcon() {
		ImageView titleIcon;
		if (titlebarTools != null) {
			titlebarTools.getTitleIcon().setVisibility(View.VISIBLE);
			titleIcon = titlebarTools.getTitleIcon();
		} else {
			titleIcon = null;
		}
		return titleIcon;
	}
	private LayoutInflater layoutInflater;

	/* 生成标题栏 */
	public  final void attachTitleBar(ViewGroup parentView) {

		// The bar is inflated without a parent, kept GONE until it is added to parentView, then
		// made visible by showTitleBar on the UI thread.
		titleBar = View.inflate(FinanceApplication.getCurrentApplication(), R.layout.titlebar, null);
		titleBar.setFocusable(true);
		titleBar.setFocusableInTouchMode(true);

		// Returning true consumes every touch on the title bar, so touches do not reach views
		// beneath it.
		titleBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		 // Focus is requested so the key listener below receives the back key.
		 titleBar.requestFocus();
		titleBar.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;

				switch (keyCode) {
				// Back is consumed only while the bar is visible; otherwise false lets the event
				// continue.
				case KeyEvent.KEYCODE_BACK:
					if (isTitleBarVisible()) {
						hideTitleBar();
						handled = true;
					}

					break;
				default:
					break;
				}
				return handled;
			}
		});

		titleBar.setVisibility(View.GONE);

		titleBarContainer = parentView;
		titleBarContainer.addView(titleBar);

		showTitleBar();

	}

	public final boolean isTitleBarVisible() {
		return isTitleBarAttached()
				&& (titleBar.getVisibility() == View.VISIBLE);
	}

	private boolean isTitleBarAttached() {
		// Attached means titleBar exists and the container can find a view with id
		// titlebar_container.
		if (titleBar == null || titleBarContainer.findViewById(R.id.titlebar_container) == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The chosen part is only made visible; a null view from titlebarTools leaves the bar
	 * unchanged.
	 */
	public final void showTitleBarPart(TitleBarType titleBarType,
			boolean forceShow) {
		if (titlebarTools != null) {
			View toShowView = null;
			switch (titleBarType) {
			case LEFT_TITLEBAR_LAYOUT:
				toShowView = titlebarTools.getBackLayout();
				break;
			case MID_TITLEBAR_LAYOUT:
				toShowView = titlebarTools.getExtraLayout();
				break;
			case RIGHT_TITLEBAR_LAYOUT:
				toShowView = titlebarTools.getRightLayout();
				break;

			default:
				break;
			}
			if (toShowView != null) {
				toShowView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setTitleWithSubtitle(String title, String subTitle) {
		titlebarTools.setSubtitles(title, subTitle);
	}

	View titleBar;

	public final void showTitleBar() {
		// The change is posted to the UI thread so callers on other threads can use it;
		// requestFocus keeps back presses going to the bar's key listener.
		this.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (titleBar != null) {
					titleBar.setVisibility(View.VISIBLE);
					titleBar.requestFocus();
				}
			}
		});
	}
	
	public final void removeTitleBar(){
		if (isTitleBarAttached()) {
			hideTitleBar();
			titleBarContainer.removeView(titleBar);
		}
		// Cleared even when the bar was not attached, so later showTitleBar calls do nothing until
		// attachTitleBar runs again.
		titleBar = null;
	}

	public final void hideTitleBar() {
		if (titleBar != null) {
			// The null check runs on the caller's thread, while the visibility change runs later
			// on the UI thread.
			this.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					titleBar.setVisibility(View.GONE);
				}
			});
		}
	}

	private void logFragmentShow() {
		LogUtils.debug(TAG, "onFragmentShow: " + getClass().getName());
	}

	

}
