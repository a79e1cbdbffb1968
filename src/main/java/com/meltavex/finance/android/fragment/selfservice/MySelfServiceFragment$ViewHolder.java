/*
 * Caches a list row's child views so SlideAdapter.getView looks them up only when the row is first
 * inflated.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.view.CountTextView;

class MySelfServiceFragment$ViewHolder {

	MySelfServiceFragment$ViewHolder( MySelfServiceFragment fragment ) {
	}
	LinearLayout itemLayout;
	TextView nameText;
	TextView dateLabel;
	CountTextView countView;
	TextView unitLabel;
	TextView monthText;
	TextView rateLabel;
	TextView rangeText;

	/**
	 * checkArea and checkBox both toggle comparison; actionArea holds the delete and buy buttons
	 * and is hidden in compare mode.
	 */
	ViewGroup checkArea;
	ViewGroup actionArea;
	TextView deleteButton;
	TextView buyButton;

	ImageView checkBox;
}
