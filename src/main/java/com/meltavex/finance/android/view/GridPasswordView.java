/*
 * Collects up to six digits in a hidden EditText and mirrors each one into its own masked cell,
 * with thin lines between cells. Every change to the EditText goes through afterTextChanged to
 * onPasswordChanged, which refills the cells and then notifies the listener, so getPassword and
 * clearPassword work on the EditText directly.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A six-digit password shown as a row of masked cells. The digits go into an EditText that takes
 * no space, the cells only show them. A click on the view moves the focus there and opens the
 * keyboard.
 */
public class GridPasswordView extends LinearLayout implements GridPasswordInterface {

	public interface OnPasswordChangedListener {
		/**
		 * Called on every change with the digits entered so far.
		 */
		void onTextChanged(String psw);

		/**
		 * Called when the last digit has been entered.
		 */
		void onInputFinish(String psw);
	}

	private static final int PASSWORD_LENGTH = 6;

	private EditText input;
	private TextView[] cells = new TextView[PASSWORD_LENGTH];
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(Color.WHITE);
		frame.setStroke((int) density, Color.LTGRAY);
		setBackground(frame);

		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter caps input at PASSWORD_LENGTH, so onPasswordChanged never sees more
		// than six characters and the finish check can test for equality.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				onPasswordChanged(s.toString());
			}
		});
		// A zero by zero size keeps the EditText in the layout, able to take focus and keyboard
		// input, while taking no width from the cells.
		addView(input, new LayoutParams(0, 0));

		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.BLACK);
			cell.setTextSize(20);
			cell.setTransformationMethod(new CustomPasswordTransformationMethod("●"));
			// A divider goes before every cell except the first, giving five 1 dp lines between
			// six cells.
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(Color.LTGRAY);
				addView(line, new LayoutParams((int) density, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// Zero width with weight 1 splits the width left over evenly among the cells; each
			// cell is 45 dp tall.
			addView(cell, new LayoutParams(0, (int) (45 * density), 1));
			cells[i] = cell;
		}

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	final void onPasswordChanged(String password) {
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			// Cells past the entered length are cleared, so deleting a digit empties its cell.
			// With "123", cells 0 to 2 show a digit and cells 3 to 5 are blank.
			cells[i].setText(i < password.length() ? String.valueOf(password.charAt(i)) : "");
		}
		if (listener != null) {
			listener.onTextChanged(password);
			// On the same change, onInputFinish follows onTextChanged only when six digits are
			// present; clearPassword also reaches here, with an empty string.
			if (password.length() == PASSWORD_LENGTH) {
				listener.onInputFinish(password);
			}
		}
	}

	public final void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public final String getPassword() {
		return input.getText().toString();
	}

	public final void clearPassword() {
		input.setText("");
	}
}
