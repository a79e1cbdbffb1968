/*
 * Shows a web page given by URL arguments in a WebView, under a title bar that has a share button
 * and an optional action button. onViewCreated reads the arguments and looks up the views.
 * onActivityCreated, which runs after it, configures the WebView and loads url, so url and title
 * are already set by then. The chrome client drives the progress bar and takes the page's own
 * title when no title argument was passed. The share button sends url with a summary built around
 * portfolioName. The action button finishes with RESULT_OK under the conditions checked in
 * onClick.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.FlingWebView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.utils.AppMethods;

public class QuizReportWebFragment extends Fragment implements View.OnClickListener {

    /**
     * Read from the arguments with a default of 0; the value 1 changes the action button's label
     * to the edit-portfolio string.
     */
    private int jumpType;

    private TopActionBar actionBar;
    private FlingWebView webView;
    ProgressBar progressBar;
    Button button;
    String url;
    private String title;
    /**
     * This is a boxed Boolean, which onClick unboxes when it tests it.
     */
    private Boolean showButton = false;
    String portfolioName;
    Activity activity;
    private Bundle args;

    /**
     * This overload starts the fragment without expecting a result; the next overload passes the
     * caller's requestCode.
     */
    public static void start(Context context, Bundle extras) {
        TerminalActivity.startFragment(context, QuizReportWebFragment.class, extras);
    }

    public static void start(Context context, Bundle extras, int requestCode) {
        TerminalActivity.startFragmentForResult(context, QuizReportWebFragment.class, extras, requestCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Each of these calls is gated on the API level at which it became available.
        if (AppMethods.isSdkAtLeast(android.os.Build.VERSION_CODES.ECLAIR_MR1)) {
            webSettings.setAppCacheEnabled(true);
        }
        if (AppMethods.isSdkAtLeast(android.os.Build.VERSION_CODES.FROYO)) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);

        // Enable responsive layout
        webSettings.setUseWideViewPort(true);
        // Zoom out if the content width is greater than the width of the
        // browser
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        // Both clients are installed before loadUrl, so the first load already reports its
        // progress and title.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        // A title from the arguments is shown at once and also blocks onReceivedTitle from
        // replacing it.
        if (!TextUtils.isEmpty(title)) {
            updateTitle(title);
        }
        // When url is null or empty, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_button: {
            if (args != null) {
                // The nested bundle is read under the key exactly as spelled here.
                Bundle extraArgs = args.getBundle("addtional_args");
                String scoreString = extraArgs.getString("scoreString");
                int jumpType = extraArgs.getInt("jumpType");
                // The result is set only when the button was configured visible and a scoreString
                // is present; otherwise the click does nothing.
                if (showButton && scoreString != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.quiz_webview_fragment, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // After destroy the field is nulled, so the null checks in onPause and onResume skip
            // the dead WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
        case android.R.id.home: {
            // The home (up) item closes the whole activity.
            getActivity().finish();
            handled = true;
            break;
        }
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // The WebView is paused and resumed together with the fragment, so its page work stops
            // while the fragment is in the background.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are kept in a field so that onClick can read the nested bundle later.
        args = getArguments();
        if (args != null) {
            url = args.getString("args_string_url");
            title = args.getString("args_string_title");
            // A missing key reads as false, which hides the button.
            showButton = args.getBoolean("isShowButton");
            portfolioName = args.getString("portfolioName");
            jumpType = args.getInt("jumpType", 0);

        }
        // This is the same root view that onCreateView returned.
        View mainView = getView();
        if (mainView != null) {
            webView = (FlingWebView) mainView.findViewById(R.id.web_view);
            progressBar = (ProgressBar) mainView.findViewById(R.id.progress_bar);
            actionBar = (TopActionBar) mainView.findViewById(R.id.action_bar);
            button = (Button) mainView.findViewById(R.id.action_button);
            button.setVisibility(showButton ? View.VISIBLE : View.GONE);
            if (jumpType == 1) {

                button.setText(getString(R.string.edit_portfolio));
            }
            button.setOnClickListener(this);

        }
        actionBar.setButtonText(getString(R.string.back_to_behind), 1);
        actionBar.setRightButtonVisible(true);
        actionBar.setButtonText(getString(R.string.community_share), 4);
        // Share sends the current url, a fixed share title, and a summary with portfolioName
        // placed between two string resources.
        actionBar.setOnRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {

            @Override
            public final void onRightButtonClick() {
                String shareTitle = getString(R.string.quiz_share_title);
                String shareLink = url;
                String shareSummary = getString(R.string.quiz_share_before) + portfolioName
                        + getString(R.string.quiz_share_after);
                Methods.shareLink(activity, shareLink, shareTitle, shareSummary, null);
            }
        });

    }

    private void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // The title is applied only while Methods.isFragmentActive reports the fragment as
            // active, because onReceivedTitle can arrive after the fragment has gone.
            if (Methods.isFragmentActive(QuizReportWebFragment.this)) {
                actionBar.setTitle(title);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets this WebView load every navigated link itself.
            return false;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, a progress of 40 makes the bar visible and sets it to 40, while 100
            // hides it; the value is set in both cases.
            if (progressBar != null) {
                if (progressBar != null && newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The argument is read again here, so a page title is used only when no title was
            // passed in.
            String argumentTitle = getArguments().getString("args_string_title");
            if (TextUtils.isEmpty(argumentTitle)) {
                updateTitle(title);
            }
        }
    }

    /**
     * Hides the action button once an animation that uses this listener ends.
     */
    private class ButtonHideAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            button.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

}
