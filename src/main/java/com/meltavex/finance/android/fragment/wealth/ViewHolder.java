/*
 * Holds the four child views of an item_assets_allocation row, looked up once when the row is
 * inflated. AssetAllocationAdapter then refills recycled rows without searching the view tree
 * again.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.view.CountTextView;

class ViewHolder {
    ImageView background;
    TextView nameView;
    CountTextView countView;
    CountTextView valueView;

    public ViewHolder(AssetsAllocationFragment listFragment, View view) {
        background = (ImageView) view.findViewById(R.id.assets_background);
        nameView = (TextView) view.findViewById(R.id.assets_name);
        countView = (CountTextView) view.findViewById(R.id.assets_count_text);
        valueView = (CountTextView) view.findViewById(R.id.assets_value);
    }
}
