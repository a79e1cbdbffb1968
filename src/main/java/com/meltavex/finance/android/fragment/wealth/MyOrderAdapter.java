/*
 * Supplies ListView rows from a flat list of OrderDataItem that mixes month title entries with
 * order entries. Titles and orders use two view types, each with its own layout and holder kept in
 * the view's tag, so recycled views are reused only for rows of the same kind. Order rows get a
 * click listener that opens the trade detail and text chosen from status, scope, direction and
 * order type. The list is empty until setItems is called.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.wealth.model.OrderData;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Raw list of OrderDataItem; null until the first setItems, which getCount treats as zero
	 * rows.
	 */
	private ArrayList items;
	Context mContext;

	public MyOrderAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Copies the list so later changes to the caller's list stay invisible until the next call; a
	 * null argument is ignored, leaving the current rows and firing no refresh.
	 */
	public final void setItems(ArrayList datas) {
		if (datas != null) {
			items = new ArrayList(datas);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public int getItemViewType(int position) {
        final OrderData.OrderDataItem item = (OrderData.OrderDataItem) items.get(position);
        if (item.isMonthHeader) {
            return 0;
        } else {
            return 1;
        }
    }
	
	@Override
    public int getViewTypeCount() {
        return 2;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final OrderData.OrderDataItem item = (OrderData.OrderDataItem) items.get(position);
		if (item.isMonthHeader) {
	        MyOrderAdapter$OrderTitleHolder holder = null;
	        if (convertView == null) {
	            // Inflated with a null parent, so the row's own root layout parameters are not
	            // applied from the list.
	            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_month_item, null);
	            holder = new MyOrderAdapter$OrderTitleHolder(convertView);
	            convertView.setTag(holder);
	        } else {
	            holder = (MyOrderAdapter$OrderTitleHolder) convertView.getTag();
	        }
	        holder.yearMonthText.setText(item.year
	                + "年" + item.month + "月");
	        holder.summaryText.setText("买入" + item.totalIn + "元 赎回"
	                + item.totalOut + "元");
	    } else {
	        MyOrderAdapter$OrderItemHolder holder = null;
	        if (convertView == null) {
	            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_order_item, null);
	            holder = new MyOrderAdapter$OrderItemHolder(convertView);
	            convertView.setTag(holder);
	        } else {
	            holder = (MyOrderAdapter$OrderItemHolder) convertView.getTag();
	        }

	        // A new listener is set on every bind, replacing the one left by a recycled view, so a
	        // click always opens the item now shown.
	        convertView.setOnClickListener(new MyOrderAdapter$1(this, item));

	        // Status codes map to three icons: 100 and 201 complete, 1, 20, 30, 198 and 199 in
	        // progress, 10, 200 and 202 pending; any other code keeps the icon a recycled view
	        // already had.
	        if (item.status == 100 || item.status == 201) {
	            holder.statusIcon.setBackgroundResource(R.drawable.order_status_complete);
	        } else if (item.status == 30 || item.status == 1 || item.status == 199 ||
	        		item.status == 20 || item.status == 198) {
	            holder.statusIcon.setBackgroundResource(R.drawable.order_status_doing);
	        } else if (item.status == 200 || item.status == 10 || item.status == 202) {
	            holder.statusIcon.setBackgroundResource(R.drawable.order_status_future);
	        }
	        // Without a description the raw status number is shown, e.g. status 30 shows "30".
	        if (item.statusDes != null) {
	            holder.statusText.setText(item.statusDes);
	        } else {
	            holder.statusText.setText(item.status + "");
	        }
	        holder.nameText.setText(item.name + "");

	        if (item.scope == 1) {
	            holder.scopeText.setText("");
	        } else if (item.scope == 2) {
	            holder.scopeText.setText(R.string.fund);
	        }
	        // An auto-invest order overwrites the scope text set just above with another string
	        // resource.
	        if(item.isAutoInvest) {
	        	holder.scopeText.setText(2131100512);
	        }

	        // Direction 1 is a purchase and -1 a redemption; for any other direction the date,
	        // amount and completion texts keep whatever a recycled view held, unless the
	        // order-type block below sets them.
	        if (item.direction == 1) {
	            holder.dateLabel.setText("申购日期");
	            holder.dateText.setText(item.orderTime + "");
	            holder.amountLabel.setText("申购金额");
	            // The currency suffix is added only when missing, so "500" shows as "500元" and
	            // "500元" stays unchanged.
	            if(item.amount.contains("元")){
	            	holder.amountText.setText(item.amount);
	            }else {
	            	holder.amountText.setText(item.amount + "元");
	            }

	            if (item.status == 100 || item.status == 201) {
	                holder.completeLabel.setText("完成时间");
	            } else {
	                holder.completeLabel.setText("预计完成");
	            }
	            // Pending statuses 10, 200 and 202 show a dash placeholder instead of a completion
	            // time.
	            if(item.status == 200 || item.status == 10 || item.status == 202)
	                holder.completeTimeText.setText("— —");
	            else
	            	holder.completeTimeText.setText(item.completeTime);

	        } else if (item.direction == -1) {
	            holder.dateLabel.setText("赎回日期");
	            holder.dateText.setText(item.orderTime + "");
	            holder.amountLabel.setText("到账金额");
	            // The first else belongs to the inner contains check and the second to the status
	            // check, so the amount appears only at status 100; every other status shows the
	            // confirm-later text.
	            if(item.status == 100)
	            	if(item.amount.contains("元"))
	            		holder.amountText.setText(item.amount);
	            	else
	            		holder.amountText.setText(item.amount + "元");
	            else
	            	holder.amountText.setText("成交后确认");

	            if (item.status == 100 || item.status == 201) {
	                holder.completeLabel.setText("完成时间");
	            } else {
	                holder.completeLabel.setText("预计完成");
	            }
	            if(item.status == 200 || item.status == 10 || item.status == 202)
	                holder.completeTimeText.setText("— —");
	            else
	            holder.completeTimeText.setText(item.completeTime);
	        }

	        // Order types 6 and 7 run after the direction branches and overwrite their labels,
	        // amount and completion time, showing transferAmount as the amount.
	        if (item.orderType == 6 || item.orderType == 7) {
	        	holder.dateLabel.setText("调仓日期");
                holder.dateText.setText(item.orderTime + "");
                holder.amountLabel.setText("调仓前资产");
                if(item.transferAmount.contains("元")){
                	holder.amountText.setText(item.transferAmount);
                }else {
                	holder.amountText.setText(item.transferAmount + "元");
                }
                if(item.status == 200 || item.status == 10 || item.status == 202)
                    holder.completeTimeText.setText("— —");
                else
                holder.completeTimeText.setText(item.completeTime);

	            if (item.status == 100 || item.status == 201) {
	                holder.completeLabel.setText("完成时间");
	            } else {
	                holder.completeLabel.setText("预计完成");
	            }
	        }
	    }

	    return convertView;
	}
}
