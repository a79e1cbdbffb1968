/*
 * View holder for a month title row: it finds the year-month text and the MarqueeTextView summary
 * once, so getView can refill them through the view's tag.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.MarqueeTextView;

class MyOrderAdapter$OrderTitleHolder {
    public MarqueeTextView summaryText;
    public TextView yearMonthText;

    public MyOrderAdapter$OrderTitleHolder(View containView) {
        yearMonthText = (TextView) containView.findViewById(R.id.year_month_value);
        summaryText = (MarqueeTextView) containView.findViewById(R.id.summary_text_value);
    }
}
