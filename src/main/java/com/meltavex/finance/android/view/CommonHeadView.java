package com.meltavex.finance.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * A user's head picture, loaded from its url with loadUri.
 */
public class CommonHeadView extends AutoAttachRecyclingImageView {

	public CommonHeadView(Context context) {
		super(context);
	}

	public CommonHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
