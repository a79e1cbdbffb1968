/*
 * Shows the text of one notice. The notice id arrives in the fragment arguments under "key", and
 * initViews requests the notice detail with it. The callback stores the returned content field and
 * calls showContent, which writes it into the text view on the UI thread. The content is kept in a
 * field so the posted Runnable can read it after the callback has returned.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

public class AnnouncementDetailFragment extends BaseTitleFragment{

	private int noticeId;
	TextView contentTextView;
	String content;
	 
	@Override
	protected final int getLayoutId() {
		return R.layout.announcedetail;
	}

	@Override
	protected final void initViews() {
		contentTextView =  (TextView) rootLayout.findViewById(R.id.contentview);
		rootLayout.findViewById(R.id.contentviewcontainer);

		// Without arguments no request is made, and the text view keeps whatever its layout gives
		// it.
		Bundle bundle =getArguments();
		if (bundle != null) {
			noticeId  = bundle.getInt("key");
			
			ServiceProvider.getNoticeDetail(noticeId, new INetResponse() {
				@Override
				public final void onResponse(INetRequest req, JsonValue response) {
					hideTitleBar();
					if (response != null) {
						JsonObject json = (JsonObject) response;
						if (ServiceError.handleError(json, true)) {

							String title = json.getString("title");
							title = title.trim();
							content = json.getString("content");

							showContent();
						}
					}
				}
			});
		

		}
	}

	@Override
	public final String getTitleText() {
		return getResources().getString(R.string.add_comment);
	}
	
	
	/**
	 * Skips the update when Methods.isFragmentActive reports false, so a response that arrives
	 * after the fragment is gone does not touch its views.
	 */
	public final void showContent() {
		if (Methods.isFragmentActive(this)) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					 
					contentTextView.setText(content, TextView.BufferType.SPANNABLE);

				}	
			});
			
		}
	}
}
