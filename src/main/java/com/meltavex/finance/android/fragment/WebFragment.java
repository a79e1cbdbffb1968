/*
 * Shows a web page inside a fragment hosted by TerminalActivity, which open() starts with the URL
 * and optional title in the argument bundle. onViewCreated reads those arguments, finds the views
 * and configures the WebView's settings and clients. onActivityCreated runs after that to set the
 * title and start loading, so the views already exist by then. The back key and the top bar's left
 * button both step back through web history and finish the activity once there is none. When the
 * "isShowButton" argument is set, an action button slides in while the page is scrolled to its
 * bottom and out otherwise.
 */
package com.meltavex.finance.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.setting.FeedbackFragment;
import com.meltavex.finance.android.fragment.setting.SettingContactCustomerService;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.FlingWebView;
import com.meltavex.finance.android.view.FlingWebView.onWebViewFlingListener;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.TopActionBar.OnLeftButtonClickListener;

public class WebFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Bundle keys shared by open() and onViewCreated; the title key is also read again in
	 * onReceivedTitle to decide whether page titles may replace it.
	 */
	private static final String arg_url_name = "args_string_url";
	private static final String arg_title_name = "args_string_title";
	private String title;
	private String url;

	/**
	 * Taken from the "isShowButton" argument; when false the action button is hidden and no fling
	 * listener is installed.
	 */
	private Boolean showButton = false;

	FlingWebView webView;
	ProgressBar progressBar;
	Button actionButton;

	private TopActionBar topActionBar;
	private Bundle args;
	/**
	 * Read from "jumpType" with default 0; the value 1 swaps the action button's label in
	 * onViewCreated.
	 */
	private int jumpType;

	/**
	 * Ignores empty titles and fragments that are no longer active, so a WebChromeClient callback
	 * arriving after detach leaves the action bar alone.
	 */
	final void setActionBarTitle(String title) {
		if (!TextUtils.isEmpty(title) && Methods.isFragmentActive(this)) {
			topActionBar.setTitle(title);
		}
	}

	/**
	 * An empty or null url or title is left out of the bundle, so onViewCreated reads it as null
	 * and onActivityCreated skips it.
	 */
	public static void open(final Context c, final String url,
			final String title) {
		Bundle extras = new Bundle();
		if (!TextUtils.isEmpty(url)) {
			extras.putString(arg_url_name, url);
		}
		if (!TextUtils.isEmpty(title)) {
			extras.putString(arg_title_name, title);
		}

		TerminalActivity.startFragment(c, WebFragment.class, extras, true);
	}

	@Override
	protected final int getLayoutId() {
		return 2130903311;
	}

	@Override
	protected final void initViews() {
		getActivity();
	}

	/**
	 * Visibility is set before the animation starts so the show animation is actually drawn.
	 */
	protected final void showActionButton() {
		actionButton.setVisibility(View.VISIBLE);
		Animation showAnim = AnimationUtils.loadAnimation(
				FinanceApplication.getCurrentApplication(),
				2130968582);
		actionButton.startAnimation(showAnim);
	}

	/**
	 * The button becomes GONE only in onAnimationEnd, so it stays visible while the hide animation
	 * plays.
	 */
	protected final void hideActionButton() {
		Animation hideAnim = AnimationUtils.loadAnimation(
				FinanceApplication.getCurrentApplication(),
				2130968583);
		hideAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				actionButton.setVisibility(View.GONE);
			}
		});
		actionButton.startAnimation(hideAnim);
	}

	/**
	 * A title passed in arguments is shown at once; without one, onReceivedTitle later fills it
	 * from the page.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!TextUtils.isEmpty(title)) {
			setActionBarTitle(title);
		}
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}

	}

	@Override
	public final boolean onBackPressed() {
		// Always returns true, so the host treats back as handled whether history was popped or
		// the activity finished.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			getActivity().finish();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Acts only when the arguments hold an "addtional_args" bundle; RESULT_OK is set and the
		// activity closed only if the button is enabled and that bundle has a "scoreString".
		case R.id.button_u_action: {
			if (args != null) {
				Bundle extra = args.getBundle("addtional_args");
				String scoreString = extra.getString("scoreString");
				int type = extra.getInt("jumpType");
				if (showButton && scoreString != null) {
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
			}
		}
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Nulling the reference makes the null checks in onPause and onResume skip a destroyed
		// WebView.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home finishes the activity; any other item goes to the base class, whose answer is
		// returned.
		boolean consumed = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		return consumed;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused after the fragment's own pause; the null check covers a view not
		// yet found or already destroyed.
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without arguments, url and title stay null, showButton stays false and jumpType keeps 0.
		args = getArguments();
		if (args != null) {
			url = args.getString(arg_url_name);
			title = args.getString(arg_title_name);
			showButton = args.getBoolean("isShowButton");
			jumpType = args.getInt("jumpType", 0);
		}
		View contentView = getView();
		if (contentView != null) {
			webView = (FlingWebView) contentView.findViewById(R.id.web_view);
			progressBar = (ProgressBar) contentView
					.findViewById(R.id.progressbar);
			topActionBar = (TopActionBar) contentView
					.findViewById(R.id.top_actionbar);
			actionButton = (Button) contentView
					.findViewById(R.id.button_u_action);
			if (jumpType == 1) {
				actionButton.setText(getString(2131100499));
			}
			actionButton.setOnClickListener(this);
			if (showButton) {
				// The FlingWebView reports whether the page is at its bottom: reaching it shows
				// the button, leaving it hides it.
				webView.setOnWebViewFlingListener(new onWebViewFlingListener() {

					@Override
					public final void onBottomStateChanged(boolean isInBottom) {
						if (isInBottom) {
							showActionButton();
						} else {
							hideActionButton();
						}
					}
				});
			} else {
				actionButton.setVisibility(View.GONE);
			}
		}
		// JavaScript and pinch zoom are enabled with the on-screen zoom buttons hidden; the wide
		// viewport lets pages lay out at their own viewport width.
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Two custom schemes, matched by prefix ignoring case, open the native
				// contact-service or feedback screen instead of loading; every other URL returns
				// false and the WebView loads it itself.
				boolean consumed = false;
				if (!TextUtils.isEmpty(url)) {
					if (url.toLowerCase().startsWith("sofundcontactserver:")) {
						Methods.startPage(getActivity(),
								SettingContactCustomerService.class, null, true);
						consumed = true;
					} else if (url.toLowerCase().startsWith("sofundfeedback:")) {
						TerminalActivity.startFragment(getActivity(),
								FeedbackFragment.class, null, true);
						consumed = true;
					}
				}
				return consumed;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 or more the bar is hidden; below that it is shown again if hidden, as on
				// a new page load after an earlier one finished, and its progress is always
				// updated.
				if (progressBar != null) {
					if (progressBar != null && newProgress >= 100) {
						progressBar.setVisibility(View.GONE);
					} else if (progressBar.getVisibility() != View.VISIBLE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A page title replaces the action bar title only when none was passed in the
				// arguments.
				if (TextUtils.isEmpty(getArguments()
						.getString(arg_title_name))) {
					setActionBarTitle(title);
				}
			}
		});

		// The left button mirrors onBackPressed: back through web history, or finish the activity
		// when there is none.
		topActionBar.setButtonText(getString(R.string.back_to_behind), 1);
		topActionBar
				.setOnLeftButtonClickListener(new OnLeftButtonClickListener() {

					@Override
					public final void onLeftButtonClick() {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							getActivity().finish();
						}
					}

				});
	}

}
