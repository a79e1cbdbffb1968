/*
 * Handles the trade-list response for the record fragment. After hiding the progress it parses the
 * monthly records, runs the error check, and then posts either $4$1 with the parsed list on
 * success or $4$2 to stop the refresh on failure. View work goes through the fragment's activity
 * onto the UI thread.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.Activity;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.List;

class DemandTreasureTradeRecordFragment$4 implements INetResponse{
	final DemandTreasureTradeRecordFragment fragment;
	DemandTreasureTradeRecordFragment$4(DemandTreasureTradeRecordFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onResponse(
            INetRequest request,
            JsonValue response) {
		
		// A null or non-object response only hides the progress before returning.
		if (response == null
                || !(response instanceof JsonObject)) {
            fragment.hideProgress();
            return;
        }
        
        JsonObject jsonData = (JsonObject) response;
        fragment.hideProgress();
        // Parsing runs before the error check, so a rejected response is parsed too and its list
        // is dropped; a missing monthlyHuoqibaoTradeRecords array gives null.
        List list = DemandTreasureTradeRecordFragment.parseTradeRecords(fragment,
                jsonData.getJsonArray("monthlyHuoqibaoTradeRecords"));
        boolean success = ServiceError.handleError(jsonData, true);
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, so neither runnable is posted and the parsed list
        // is lost.
        if (activity == null) {
            return;
        }
        if(success) {
            activity.runOnUiThread(
                    new DemandTreasureTradeRecordFragment$4$1(this,list));
        } else {
            activity.runOnUiThread(
                    new DemandTreasureTradeRecordFragment$4$2(this));
        }
        
    }

}
