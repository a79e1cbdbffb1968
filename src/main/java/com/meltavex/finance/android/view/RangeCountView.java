/*
 * Shows either one animated rate or a range of two rates, reusing one inflated layout.
 * showSingleRate hides the second number, its unit and the middle piece, and enlarges the first
 * number. showRange shows all parts, sets both numbers as plain text and switches to the smaller
 * sizes. Each call sets its own sizes, so the two can be called in any order.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.finance.android.R;

/**
 * 数字变化的View：显示单个数字，或 数字 ---- 数字 的区间
 */
public class RangeCountView extends LinearLayout{

	private Context context;
	private LayoutInflater inflater;
	private CountTextView primaryCount;
	private CountTextView primaryUnit;
	private CountTextView secondaryCount;
	private CountTextView secondaryUnit;
	private CountTextView thirdCount;
	private int layoutResId = R.layout.range_count_view_layout;

	public RangeCountView(Context context) {		
		super(context);
		this.context = context;
		initView();
	}
	
	public RangeCountView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initView();		
	}
	
	public RangeCountView(Context context, AttributeSet attrs) {		
		super(context, attrs);
		this.context = context;
		initView();		
	}
	
	/** 1：单个数字，2：区间 */
	private void applyTextSizeMode(int mode)
	{
		// Mode 1 enlarges only the first number and its unit, to 65 and 45 dip. Mode 2 sets both
		// pairs to 50 and 30 dip. Any other value leaves the sizes unchanged.
		switch (mode) {
		case 1:
			primaryCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 65);
			primaryUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
			break;
		case 2:
			primaryCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
			primaryUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			secondaryCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
			secondaryUnit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each constructor stores the context before calling this, because inflation here reads it.
	 */
	private void initView(){
		this.setOrientation(LinearLayout.HORIZONTAL);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResId, this);
		primaryCount = (CountTextView) findViewById(R.id.primary_count);
		primaryUnit = (CountTextView) findViewById(R.id.primary_unit);
		secondaryCount = (CountTextView) findViewById(R.id.secondary_count);
		secondaryUnit = (CountTextView) findViewById(R.id.secondary_unit);
		thirdCount = (CountTextView) findViewById(R.id.secondary_center);
		primaryCount.setShowType(2);
		secondaryCount.setShowType(2);
	}
	
	/**
	 * The double is narrowed to float before the animation, so very precise rates lose digits.
	 */
	public final void showSingleRate(double number)
	{
		secondaryCount.setVisibility(View.GONE);
		secondaryUnit.setVisibility(View.GONE);
		thirdCount.setVisibility(View.GONE);
		primaryCount.showNumberWithAnimation((float) number);
		applyTextSizeMode(1);
	}
	
	public final void showRange(String number1, String number2)
	{
		// An empty or null bound returns before any change, leaving whatever was shown before.
		if(TextUtils.isEmpty(number1) || TextUtils.isEmpty(number2)) return;
		
		secondaryCount.setVisibility(View.VISIBLE);
		secondaryUnit.setVisibility(View.VISIBLE);
		thirdCount.setVisibility(View.VISIBLE);
		// Range values are set as plain text, without the animation used for a single rate.
		primaryCount.setText(number1);
		secondaryCount.setText(number2);
		applyTextSizeMode(2);
	}
}
