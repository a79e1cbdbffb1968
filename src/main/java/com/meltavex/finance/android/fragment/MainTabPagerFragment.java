/*
 * Shows one string in a grey, 14-size TextView that fills its parent, with 15 dp side and 10 dp
 * vertical padding. The string lives in a field; onSaveInstanceState stores it under "text" and
 * onCreate restores it before onCreateView reads it.
 */
package com.meltavex.finance.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.finance.android.utils.Methods;

public class MainTabPagerFragment extends Fragment{
	
	private String text;
	
	public static MainTabPagerFragment newInstance(String text) {
		MainTabPagerFragment f = new MainTabPagerFragment();
		
		// The text is kept in a field, not in the arguments, so it is set through this
		// factory or setText and carried across recreation in the saved state.
		f.setText(text);

		return f;
	}
	
	public final void setText(String text) {
		this.text = text;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved state is null on first creation, so the text given to newInstance or setText
		// is kept; on recreation the saved copy replaces the field.
		if (savedInstanceState != null) {
			text = savedInstanceState.getString("text");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FragmentActivity context = getActivity();
		TextView tv = new TextView(context);
		tv.setTextColor(Color.parseColor("#c4c4c4"));
		tv.setTextSize(14);

		tv.setPadding(Methods.dp2px(context, 15), Methods.dp2px(context, 10),
				Methods.dp2px(context, 15), Methods.dp2px(context, 10));

		tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		tv.setText(text);

		return tv;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("text", text);
	}
}
