/*
 * Feeds FundItem rows to the theme list. items is filled by the header refresh Runnable from the
 * fragment's fundItems, and getView binds each row through a ViewHolder cached as the view tag.
 * Each bind also attaches fresh click listeners for the buy button and the row.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.ColorTextView;

import java.util.ArrayList;

/**
 * 列表适配器
 */
class BuyThemeDetailFragment$BuyThemeAdapter extends BaseAdapter
{
  /**
   * Raw list of FundItem; getView casts each entry, so only FundItem objects may be added.
   */
  ArrayList items = new ArrayList();
  private Context context;
        /**
         * Exposed so the click listeners can reach the fragment's activity.
         */
        final BuyThemeDetailFragment fragment;

  public BuyThemeDetailFragment$BuyThemeAdapter(BuyThemeDetailFragment fragment, Context context)
  {
    this.fragment = fragment;
    this.context = context;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so an id names a slot, not a fund.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
          {
            final FundItem item = (FundItem)getItem(position);
            BuyThemeDetailFragment$ViewHolder holder = null;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder saved in its tag.
            if (convertView == null) {
              convertView = LayoutInflater.from(this.context).inflate(2130903363, null);
              holder = new BuyThemeDetailFragment$ViewHolder(this.fragment);
              holder.headerLeftLayout = ((RelativeLayout) convertView.findViewById(R.id.header_left));
              holder.percentView = ((ColorTextView) convertView.findViewById(R.id.percent));
              holder.netValueView = ((ColorTextView) convertView.findViewById(R.id.net_value));
              holder.fundNameView = ((TextView) convertView.findViewById(R.id.fund_name));
              holder.tagView = ((TextView) convertView.findViewById(R.id.tag_layout));
              holder.netValueLabel = ((TextView) convertView.findViewById(R.id.net_value_text));
              holder.dateView = ((TextView) convertView.findViewById(R.id.date));
              holder.buyButton = ((Button) convertView.findViewById(R.id.button));
              holder.monetaryIcon = ((ImageView) convertView.findViewById(R.id.monetary_icon));
              holder.recommendView = ((TextView) convertView.findViewById(R.id.monetary_text));
              convertView.setTag(holder);
            } else {
              holder = (BuyThemeDetailFragment$ViewHolder)convertView.getTag();
            }

            holder.fundNameView.setText(item.fundName);
            holder.netValueView.setText(item.netValue);
            // holdingAmount carries the bgColor string and must be in a format Color.parseColor
            // accepts, such as #RRGGBB, or it throws IllegalArgumentException.
            holder.headerLeftLayout.setBackgroundColor(Color.parseColor(item.holdingAmount));
            holder.percentView.setText(item.halfYearGrowth);
            holder.monetaryIcon.setBackgroundColor(Color.parseColor(item.holdingAmount));
            holder.recommendView.setText(item.weeklyGrowth);
            // Currency funds get their label from a string resource and make the date visible;
            // other funds use a fixed label. Both show sectorName in brackets.
            if (item.isCurrency) {
              holder.netValueLabel.setText(this.fragment.getString(2131100147));
              holder.dateView.setText("(" + item.sectorName + ")");
              holder.dateView.setVisibility(View.VISIBLE);
            }
            else {
              holder.netValueLabel.setText("最新净值");
              holder.dateView.setText("(" + item.sectorName + ")");
            }
            // Buyable items get one button style and text, other items another; the click handler
            // decides the action at tap time.
            if (item.isVisible) {
              holder.buyButton.setBackgroundResource(2130837616);
              holder.buyButton.setTextColor(this.fragment.getResources().getColor(2131230824));
              holder.buyButton.setText(2131100102);
            }
            else {
              holder.buyButton.setBackgroundResource(2130837612);
              holder.buyButton.setTextColor(this.fragment.getResources().getColor(2131230886));
              holder.buyButton.setText(2131100106);
            }

            // New listeners are created on every bind so a recycled row never acts on the item it
            // showed before.
            holder.buyButton.setOnClickListener(new BuyThemeDetailFragment$BuyThemeAdapter$1(this,item));

            convertView.setOnClickListener(new BuyThemeDetailFragment$BuyThemeAdapter$2(this, item));
            // Comma-separated tags are shown space-separated, so a,b becomes a b; a null tagText
            // gives empty text.
            String[] tags = item.tagText == null ? new String[0] : item.tagText.split(",");
            holder.tagView.setText(TextUtils.join(" ", tags));

            return convertView;
          }
}
