/*
 * Inflates the bar layout into itself, looks up its four text views and the divider, and sends
 * every click through its own onClick, which tells the views apart by identity. Left and right
 * clicks reach both their own listener and the combined one. The title button reaches only the
 * combined listener, and the title reaches its listener only after enableTitleClick has registered
 * it.
 */
package com.meltavex.finance.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;

/**
 * Title bar with a left button, a centred title, a title button and a right button. A button
 * shows either an icon or a text. Without a listener for it, the left button finishes the
 * activity.
 */
public class TopActionBar extends RelativeLayout implements View.OnClickListener {

	public interface OnTopBarButtonClickListener {
		void onLeftButtonClick();

		void onTitleButtonClick();

		void onRightButtonClick();
	}

	public interface OnLeftButtonClickListener {
		void onLeftButtonClick();
	}

	public interface OnRightButtonClickListener {
		void onRightButtonClick();
	}

	public interface OnTopBarTitleClickListener {
		void onTitleClick(View view);
	}

	private TextView leftButton;
	private TextView titleView;
	private TextView titleButton;
	private TextView rightButton;
	private View divider;

	private OnTopBarButtonClickListener buttonClickListener;
	private OnLeftButtonClickListener leftClickListener;
	private OnRightButtonClickListener rightClickListener;
	private OnTopBarTitleClickListener titleClickListener;

	public TopActionBar(Context context) {
		this(context, null);
	}

	public TopActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout must contain all five ids, since the lookups below are used without null
		// checks.
		LayoutInflater.from(context).inflate(R.layout.top_action_bar, this);
		leftButton = (TextView) findViewById(R.id.top_action_bar_left);
		titleView = (TextView) findViewById(R.id.top_action_bar_title);
		titleButton = (TextView) findViewById(R.id.top_action_bar_title_button);
		rightButton = (TextView) findViewById(R.id.top_action_bar_right);
		divider = findViewById(R.id.top_action_bar_divider);
		// The title view gets no click listener here; enableTitleClick adds it.
		leftButton.setOnClickListener(this);
		titleButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			if (leftClickListener != null) {
				leftClickListener.onLeftButtonClick();
			}
			if (buttonClickListener != null) {
				buttonClickListener.onLeftButtonClick();
			}
			// The activity finishes only when no left listener of either kind is set and the
			// view's context is itself an Activity; a wrapped context skips this.
			if (leftClickListener == null && buttonClickListener == null && getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		} else if (v == rightButton) {
			if (rightClickListener != null) {
				rightClickListener.onRightButtonClick();
			}
			if (buttonClickListener != null) {
				buttonClickListener.onRightButtonClick();
			}
		} else if (v == titleButton) {
			if (buttonClickListener != null) {
				buttonClickListener.onTitleButtonClick();
			}
		} else if (v == titleView && titleClickListener != null) {
			// Reached only when a title listener is set and enableTitleClick has routed title
			// clicks here; otherwise a title click does nothing.
			titleClickListener.onTitleClick(v);
		}
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	public final void setTitleAndColor(String title, int color) {
		titleView.setText(title);
		titleView.setTextColor(color);
	}

	public final TextView getTitleView() {
		return titleView;
	}

	/**
	 * Only after this does a click on the title reach the title click listener.
	 */
	public final void enableTitleClick() {
		titleView.setOnClickListener(this);
	}

	public final void setTitleArrowVisible(boolean visible) {
		// The arrow drawable goes on the title's right side, and false clears every compound
		// drawable of the title.
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.top_action_bar_icon : 0, 0);
	}

	/**
	 * Position 1 is the left button, 4 the right one. An icon replaces the button's text, and 0
	 * clears both. A right button with an icon is shown.
	 */
	public final void setButtonIcon(int resId, int position) {
		// Any position other than 1 picks the right button, so 4 and any other value act alike;
		// the title button is never chosen.
		TextView button = position == 1 ? leftButton : rightButton;
		// Clearing the text first leaves only the icon, drawn on the button's left. With resId 0
		// the button keeps its visibility but shows nothing.
		button.setText(null);
		button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		if (resId != 0) {
			button.setVisibility(VISIBLE);
		}
	}

	/**
	 * Like setButtonIcon, with a text in place of the icon.
	 */
	public final void setButtonText(String text, int position) {
		TextView button = position == 1 ? leftButton : rightButton;
		// Drawables are cleared so a text never sits beside an earlier icon, and the button is
		// always made visible, even for a null text.
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		button.setText(text);
		button.setVisibility(VISIBLE);
	}

	public final void setButtonTextWithColor(String text, int position, int colorResId) {
		// colorResId is a colour resource id that is resolved here, not a colour value.
		setButtonText(text, position);
		(position == 1 ? leftButton : rightButton).setTextColor(getResources().getColor(colorResId));
	}

	public final void setLeftButtonVisible(boolean visible) {
		leftButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public final void setRightButtonVisible(boolean visible) {
		rightButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public final void setTitleButtonVisible(boolean visible) {
		titleButton.setVisibility(visible ? VISIBLE : GONE);
	}

	public final void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * Each setter replaces the earlier listener of its kind. Passing null removes it, and for the
	 * left button, when no other left listener is set, this brings back finishing the activity.
	 */
	public final void setOnTopBarButtonClickListener(OnTopBarButtonClickListener listener) {
		this.buttonClickListener = listener;
	}

	public final void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
		this.leftClickListener = listener;
	}

	public final void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
		this.rightClickListener = listener;
	}

	public final void setOnTitleClickListener(OnTopBarTitleClickListener listener) {
		this.titleClickListener = listener;
	}
}
