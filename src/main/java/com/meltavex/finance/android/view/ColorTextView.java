package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.finance.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a signed value: a leading "+" for positive numbers, red for zero and above, green below
 * zero. Text that does not start with a number is shown as it is.
 */
public class ColorTextView extends CountTextView {

	private static final Pattern NUMBER = Pattern.compile("^[+-]?\\d+(\\.\\d+)?");

	public ColorTextView(Context context) {
		super(context);
	}

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSignedText(String text) {
		Matcher matcher = NUMBER.matcher(text == null ? "" : text);
		if (!matcher.find()) {
			setText(text);
			return;
		}
		double value = Double.parseDouble(matcher.group());
		setText(value > 0 && !text.startsWith("+") ? "+" + text : text);
		setTextColor(getResources().getColor(value < 0 ? R.color.finance_green : R.color.finance_red));
	}

	public final void setTextWithColor(String text, int color) {
		setText(text);
		setTextColor(color);
	}

	@Override
	void showNumber(float number) {
		setSignedText(format(number));
	}
}
