/*
 * Row click listener that TransferDetailsFragment$FundItemAdapter creates for each bound row. It
 * opens the fund detail screen for that row's item. The item id is narrowed to int, and the final
 * flag is whether investType contains a fixed substring.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.view.View;

import com.meltavex.finance.android.data.PortfolioDataV3$ItemData;
import com.meltavex.finance.android.fragment.counsel.FundDetailFragment;

class TransferDetailsFragment$FundItemAdapter$1 implements View.OnClickListener {
    private PortfolioDataV3$ItemData itemData;
    private TransferDetailsFragment$FundItemAdapter adapter;

    TransferDetailsFragment$FundItemAdapter$1(TransferDetailsFragment$FundItemAdapter fundItemAdapter, PortfolioDataV3$ItemData itemData) {
        this.adapter = fundItemAdapter;
        this.itemData = itemData;
    }

    public void onClick(View view) {
        FundDetailFragment.openMonetary(this.adapter.fragment.getActivity(), (int) this.itemData.id, this.itemData.code, this.itemData.name, this.itemData.investType.contains("货币"));
    }
}
