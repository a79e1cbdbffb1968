/*
 * Builds a simple notice dialog in code. The Builder only stores what its setters receive.
 * create() then assembles a white vertical panel whose padding scales with screen density, and
 * below it a row of at most two buttons that share the width equally. The cancelable and
 * outside-touch flags both default to true and are applied to the dialog as the last step of
 * create(). Each button is a styled TextView, and its click handler wraps the caller's listener.
 */
package com.meltavex.finance.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with an optional icon and title, a message and one or two buttons. A button click
 * closes the dialog before its listener runs.
 */
public class TransferPositionDialog extends Dialog {

	TransferPositionDialog(Context context) {
		super(context);
		// Android only accepts requestWindowFeature before a content view is set, so it is called
		// here in the constructor, ahead of the setContentView call in create().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private Activity activity;
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside = true;
		private int iconResId;
		private String title;
		private String message;
		private String positiveText;
		private View.OnClickListener positiveListener;
		private String negativeText;
		private View.OnClickListener negativeListener;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public final Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public final Builder setCanceledOnTouchOutside(boolean cancel) {
			this.canceledOnTouchOutside = cancel;
			return this;
		}

		/**
		 * 0 shows no icon.
		 */
		public final Builder setIconResource(int resId) {
			this.iconResId = resId;
			return this;
		}

		public final Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public final Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public final Builder setPositiveButton(String text, View.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public final Builder setNegativeButton(String text, View.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public final TransferPositionDialog create() {
			TransferPositionDialog dialog = new TransferPositionDialog(activity);
			// 16 dp in pixels. For example, at density 2.0 the padding is 32 px, and the title and
			// message rows get half of it, 16 px, as top padding.
			int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
			LinearLayout content = new LinearLayout(activity);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setGravity(Gravity.CENTER_HORIZONTAL);
			content.setBackgroundColor(Color.WHITE);
			// The bottom padding is 0 because each button adds its own padding above and below its
			// text.
			content.setPadding(padding, padding, padding, 0);
			if (iconResId != 0) {
				ImageView icon = new ImageView(activity);
				icon.setImageResource(iconResId);
				content.addView(icon);
			}
			if (title != null) {
				content.addView(newText(title, 18, Color.BLACK, padding / 2));
			}
			// Unlike the title, the message row is added even when no message was set.
			content.addView(newText(message, 15, Color.DKGRAY, padding / 2));
			LinearLayout buttons = new LinearLayout(activity);
			content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The negative button is added first, so it sits to the left of the positive one. A
			// null label skips that button, and with both labels null the button row stays empty.
			addButton(dialog, buttons, negativeText, negativeListener, padding);
			addButton(dialog, buttons, positiveText, positiveListener, padding);
			dialog.setContentView(content);
			dialog.setCancelable(cancelable);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			return dialog;
		}

		private TextView newText(String text, int sizeDip, int color, int topPadding) {
			TextView view = new TextView(activity);
			view.setText(text);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
			view.setTextColor(color);
			view.setPadding(0, topPadding, 0, 0);
			return view;
		}

		private void addButton(final Dialog dialog, LinearLayout buttons, String text,
				final View.OnClickListener listener, int padding) {
			if (text == null) {
				return;
			}
			// Buttons reuse newText with no top padding, so they get the same centring and dip
			// text size as the text rows.
			TextView button = newText(text, 16, Color.rgb(0x1e, 0x88, 0xe5), 0);
			button.setPadding(0, padding, 0, padding);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// A null listener leaves a button that only closes the dialog.
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
			// Width 0 with weight 1 gives the buttons equal shares of the row: one button spans
			// the full width, two take half each.
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
