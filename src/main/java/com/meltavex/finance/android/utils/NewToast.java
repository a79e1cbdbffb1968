/*
 * Builds a toast whose view is inflated from one_item_toast with the message set in its text view,
 * placed bottom-centre and raised 450 pixels.
 */
package com.meltavex.finance.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;

public class NewToast extends Toast {

	public static Toast makeText(Context context, CharSequence msg, int length) {
		Toast r = new Toast(context);
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rv = inflate.inflate(R.layout.one_item_toast, null);
		TextView tv = (TextView) (rv.findViewById(R.id.textTVItemTypeListOne));
		tv.setText(msg);
		r.setView(rv);
		// The y offset of 450 is measured up from the bottom edge, because the gravity includes
		// BOTTOM.
		r.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 450);
		r.setDuration(length);
		return r;
	}

	protected NewToast() {
		super((Context) null);
	}

}
