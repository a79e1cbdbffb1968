/*
 * Caches the four views of one trade row. They are looked up once from the inflated item layout
 * and the holder is stored as the row's tag, so getView can refill a recycled row without looking
 * the views up again.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;

class DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeItemHolder {
	/**
	 * Hidden for the first record after a month header and shown for every other trade row.
	 */
	public View divider;
    public TextView orderTypeText;
    public TextView amountText;
    public TextView dateText;
    public TextView statusText;
    
    public DemandTreasureTradeRecordFragment$TradeRecordsAdapter$TradeItemHolder(DemandTreasureTradeRecordFragment$TradeRecordsAdapter adapter, View convertView) {
        divider = convertView.findViewById(R.id.divider);
        orderTypeText = (TextView) convertView.findViewById(R.id.trade_record_order_type_text);
        amountText = (TextView) convertView.findViewById(R.id.trade_record_amount_text);
        dateText = (TextView) convertView.findViewById(R.id.date_text);
        statusText = (TextView) convertView.findViewById(R.id.trade_record_status_text);
    }
}
