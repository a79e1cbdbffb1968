/*
 * Builds a bottom-anchored option list in code: one full-width row per item, then a last cancel
 * row, all kept in buttons so the colour setters restyle every row together. Each row dismisses
 * the dialog before anything is reported, and only item rows reach the listener.
 */
package com.meltavex.finance.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options at the bottom of the screen with a cancel option below them. A click on an
 * option closes the dialog and reports the option's index.
 */
public class BottomDialog extends Dialog {

	public interface onPositionClickListener {
		void onPositionClick(int position);
	}

	private List<TextView> buttons = new ArrayList<TextView>();

	public BottomDialog(Activity activity, String[] items, final onPositionClickListener listener) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		// The loop runs one step past the end of items to add the cancel row, so 3 items give 4
		// rows with indices 0 to 3.
		for (int i = 0; i <= items.length; i++) {
			final int position = i;
			TextView button = new TextView(activity);
			button.setText(i < items.length ? items[i] : "取消");
			button.setGravity(Gravity.CENTER);
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			button.setTextColor(Color.BLACK);
			button.setBackgroundColor(Color.WHITE);
			// Rows are 50 dp tall. At density 2 that is 100 px, so the gap above cancel is 100 / 6
			// = 16 px, and the gaps show the grey content background.
			int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			// a hairline between options, a wider gap above cancel
			params.topMargin = i == 0 ? 0 : i < items.length ? 1 : height / 6;
			content.addView(button, params);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// By the time any click happens, buttons.size() is items.length + 1, so the
					// last index, the cancel row, only dismisses. A null listener is allowed.
					if (position < buttons.size() - 1 && listener != null) {
						listener.onPositionClick(position);
					}
				}
			});
			buttons.add(button);
		}
		setContentView(content);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public final void setButtonBackgroundColor(int color) {
		for (TextView button : buttons) {
			button.setBackgroundColor(color);
		}
	}

	public final void setButtonTextColor(int color) {
		for (TextView button : buttons) {
			button.setTextColor(color);
		}
	}
}
