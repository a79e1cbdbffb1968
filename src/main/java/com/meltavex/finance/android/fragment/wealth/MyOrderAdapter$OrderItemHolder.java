/*
 * View holder for one order row: its constructor looks up the row layout's widgets once, so
 * MyOrderAdapter.getView can reuse them through the view's tag instead of searching the view again
 * on every bind.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.R;

class MyOrderAdapter$OrderItemHolder {
    /**
     * Fields are public so getView can fill them directly; each holds the widget found by the id
     * named on the matching line of the constructor.
     */
    public TextView nameText;
    public TextView amountText;
    public TextView amountLabel;
    public TextView dateText;
    public TextView dateLabel;
    public TextView statusText;
    public TextView completeTimeText;
    public TextView completeLabel;
    public ImageView statusIcon;
    public TextView scopeText;

    /**
     * containView must be a view inflated from my_order_item; an id that is not found leaves its
     * field null, and a later setText on it throws.
     */
    public MyOrderAdapter$OrderItemHolder(View containView) {
        nameText = (TextView) containView.findViewById(R.id.my_order_item_name);
        amountText = (TextView) containView.findViewById(R.id.my_order_item_amount_value);
        amountLabel = (TextView) containView.findViewById(R.id.my_order_item_amount);
        dateText = (TextView) containView.findViewById(R.id.my_order_item_date_value);
        dateLabel = (TextView) containView.findViewById(R.id.my_order_item_date);
        statusText = (TextView) containView.findViewById(R.id.my_order_item_status_text);
        completeTimeText = (TextView) containView.findViewById(R.id.my_order_item_complete_time_value);
        completeLabel = (TextView) containView.findViewById(R.id.my_order_item_complete_time);
        statusIcon = (ImageView) containView.findViewById(R.id.my_order_item_status_icon);
        scopeText = (TextView) containView.findViewById(R.id.my_order_item_scope);

        containView.findViewById(R.id.my_order_item_undo_text);
        containView.findViewById(R.id.my_order_item_undo_btn);
    }
}
