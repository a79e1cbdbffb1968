/*
 * Caches the title and summary views of a month header row; the adapter keeps it as the row's tag
 * and fills it with the month and its in/out totals.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;

class DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeRecordGroupTitleHolder {
	
    public TextView titleText;
    public TextView summaryText;
    
    public DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeRecordGroupTitleHolder(DemandTreasureTradeRecordFragment$TradeRecordsAdapter adapter, View convertView) {
        titleText = (TextView) convertView.findViewById(R.id.trade_record_group_title_text);
        summaryText = (TextView) convertView.findViewById(R.id.trade_record_group_summary_text);
    }
}
