package com.meltavex.finance.android.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.finance.android.view.RenrenProgressDialog;

/**
 * Base for fragments that inflate getLayoutId() and lay a hidden placeholder with a retry button
 * into it. The subclass hooks run in this order: beforeInflate, initViews, onViewsReady,
 * onLayoutReady, onRetryClick.
 */
public abstract class BaseFragment extends Fragment {

	public Activity activity;
	
	public View contentView;
	public View placeholderView;
	
	private Button retryButton;
	
	/**
	 * A dialog to show the progression of a request.
	 */
	protected RenrenProgressDialog progressDialog;
	
	private final static String TAG = "BaseFragment";

	/** Set once onActivityCreated has been called. */
	protected boolean activityCreated = false;

	/**
	 * Will be called before the layout gets inflated. Default implementation
	 * is empty.
	 */
	protected void beforeInflate() {
	}

	protected void onViewsReady() {
	}
	
	/**
	 * Sets the number text. A string that is not a number is shown as is.
	 */
	public static void setNumberText(TextView textView, Object number) {
		// Only Double and String values are formatted; null or any other type, an Integer
		// included, clears the text.
		if (number instanceof Double) {
			if (textView instanceof CountTextView) {
				((CountTextView)textView).setCountText(Methods.formatMoney((Double) number));
			} else {
				textView.setText(Methods.formatMoney((Double) number));
			}
		} else if (number instanceof String) {
			// An empty or null string clears the text before parseDouble can see it.
			if (TextUtils.isEmpty((String) number)) {
				textView.setText("");
				return;
			}
			// A parsable string such as "12.5" is formatted as 12.5. One such as "abc" makes
			// parseDouble throw and is shown unchanged.
			try {
				if (textView instanceof CountTextView) {
					((CountTextView)textView).setCountText(Methods.formatMoney(Double.parseDouble((String) number)));
				} else {
					textView.setText(Methods.formatMoney(Double.parseDouble((String) number)));
				}
			} catch (NumberFormatException e) {
				if (textView instanceof CountTextView) {
					((CountTextView)textView).setCountText((String) number);
				} else {
					textView.setText((String) number);
				}
			}
		} else {
			textView.setText("");
		}
	}

	/**
	 * Override this method to initialize the childrens view.
	 */
	protected abstract void initViews();

	/**
	 * Called after the views and the placeholder view have been initialized.
	 */
	protected void onLayoutReady() {
	}
	
	protected void onRetryClick(){
		
	}

	/**
	 * Releases resources used in the view. Will be called in the destroy
	 * event.
	 */
	protected void onReleaseResources() {
	}

	/**
	 * Creates the progress dialog.
	 * <p>
	 * Be caution that it will create a new instance of {@link RenrenProgressDialog}.
	 * It is called in onCreateView before {@link #initViews()}.
	 */
	protected final void createProgressDialog() {
		progressDialog = new RenrenProgressDialog(activity);
		progressDialog.setCancelable(false);
	}

	/**
	 * Show the progress of the request.
	 */
	public final void showProgress() {
		// runOnUiThread lets worker threads call this. Once the fragment is detached there is no
		// activity, and the call does nothing.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Repeated calls while the dialog is up leave it as it is.
					if (progressDialog != null
							&& !progressDialog.isShowing()) {
						progressDialog.show();
					}
				}
			});
		}

	}

	/**
	 * Hide the progress of the request.
	 */
	public final void hideProgress() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Shows or hides the placeholder view on the UI thread.
	 */
	public final void setPlaceholderVisible(boolean visible) {
		final int visibility = visible ? View.VISIBLE : View.GONE;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				placeholderView.setVisibility(visibility);
			}
			
		});
	}

	/**
	 * Sets the number text followed by the given unit, colored by its sign.
	 */
	public final void setNumberTextWithSuffix(TextView textView, Object number,String unit) {
		// Counting is on, so a CountTextView counts numbers.
		setColoredText(textView, number, unit,1,true);
	}

	/**
	 * Sets the number text with no suffix, colored by its sign.
	 * <p>
	 * 记数与不记数不做区分
	 */
	public final void setNumberTextNoSuffix(TextView textView, Object number,boolean isMark) {
		// Counting is off, so numbers reach a CountTextView through setText.
		setColoredText(textView, number, "",1,false);
	}

	/**
	 * Sets the number text with no suffix, colored by its sign and counted in
	 * a {@link CountTextView}.
	 */
	public final void setColoredNumberText(TextView textView, Object number) {
		setColoredText(textView, number, "", 1, true);
	}
	

	/**
	 * Finds a view in {@link #contentView}, or returns null without one.
	 */
	protected View findContentViewById(int id) {
		if (contentView != null) {
			return contentView.findViewById(id);
		} else {
			return null;
		}
	}

	protected abstract int getLayoutId();

	/** generate placeholder view */
	protected final void initPlaceholderView() {
		((ViewGroup)contentView).addView(placeholderView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The placeholder layout must contain R.id.retry_button, or setting the listener below
		// throws.
		retryButton = (Button) placeholderView.findViewById(R.id.retry_button);
		
		placeholderView.setVisibility(View.GONE);
		
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRetryClick();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activityCreated = true;
		super.onActivityCreated(savedInstanceState);
		logFragmentShow();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogUtils.logObject("GALLERY","BaseFragment" +
				" onActivityResult...");
		LogUtils.debug(TAG, "requestCode:" + requestCode + " resultCode:"
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/** 接管后退按键, 拦截操作返回true，否则返回false*/
	public boolean onBackPressed (){
		return false;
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
		LogUtils.info("openFragment: " + getClass().getSimpleName());
		// activity is set first because createProgressDialog builds the dialog from it.
		activity = getActivity();
		beforeInflate();
		contentView = inflater.inflate(getLayoutId(), container, false);
		// This view is inflated with no parent, so it carries no layout params;
		// initPlaceholderView supplies full-size ones.
		placeholderView = inflater.inflate(R.layout.placeholder, null, false);
		createProgressDialog();
		initViews();
		// This runs after initViews, so the placeholder becomes the last child of contentView. The
		// layout root must be a ViewGroup.
		initPlaceholderView();
		onViewsReady();
		onLayoutReady();
		// onRetryClick also runs once here, so an override runs at view creation as well as on
		// each retry tap.
		onRetryClick();
		return contentView;
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(TAG, "onDestroy: " + getClass().getName());
		onReleaseResources();
		// onReleaseResources runs first. A dialog left showing after its activity is gone leaks
		// its window, so it is dismissed here.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		LogUtils.debug(TAG, "onDestroyView: " + getClass().getName());
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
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
	
	private void logFragmentShow() {
		LogUtils.debug(TAG, "onFragmentShow: " + getClass().getName());
	}
	
	
	@Override
	public void onPause() {
		LogUtils.debug(TAG, "onPause: " + getClass().getName());
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void finish() {
		getActivity().finish();
	}

	/**
	 * Sets the number text followed by {@code unit}, colored by its sign.
	 * A {@link CountTextView} counts only when {@code counting} is true; a
	 * string that is not a number is shown as is, followed by {@code unit}.
	 */
	public final void setColoredText(TextView textView, Object number, String unit, int textSize, boolean counting) {
		if (number instanceof Double) {
			if ((Double) number > 0.0) {
				// Positive values take the first color and negative ones the second. Zero, empty
				// and non-numeric values keep whatever color the view already had.
				textView.setTextColor(getResources().getColor(2131230775));
			} else if ((Double) number < 0.0) {
				textView.setTextColor(getResources().getColor(2131230776));
			}
			if (textView instanceof CountTextView && counting) {
				((CountTextView) textView).setCountText(Methods.formatMoney(((Double) number).doubleValue()) + unit);
			} else {
				textView.setText(Methods.formatMoney(((Double) number).doubleValue()) + unit);
			}
		} else if (number instanceof String) {
			if (TextUtils.isEmpty((String) number)) {
				textView.setText("");
				return;
			}
			try {
				double value = Double.parseDouble((String) number);
				if (value > 0.0) {
					textView.setTextColor(getResources().getColor(2131230775));
				} else if (value < 0.0) {
					textView.setTextColor(getResources().getColor(2131230776));
				}
				if (textView instanceof CountTextView && counting) {
					((CountTextView) textView).setCountText(Methods.formatMoney(value) + unit);
				} else {
					textView.setText(Methods.formatMoney(value) + unit);
				}
			} catch (NumberFormatException e) {
				if (textView instanceof CountTextView) {
					((CountTextView) textView).setCountText(number + unit);
				} else {
					textView.setText(number + unit);
				}
			}
		} else {
			textView.setText("");
		}
	}
	
	
}
