/*
 * A progress dialog built from its own layout, with its message text hidden. The view is inflated
 * once in the constructor with no parent. It becomes the content in onCreate, which runs when the
 * dialog is first shown.
 */
package com.meltavex.finance.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;

public class RenrenProgressDialog extends Dialog {
	private Context mContext;
	private View mCustomView;
	private TextView messageText;
	public RenrenProgressDialog(final Context context){
		super(context, R.style.ProgressDialog);
		mContext = context;
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent means the layout root's own layout params are not applied
		// here.
		mCustomView = inflate.inflate(R.layout.progressdialogview, null);
		messageText = (TextView) mCustomView.findViewById(R.id.progresstext);
		messageText.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mCustomView);
	}
}
