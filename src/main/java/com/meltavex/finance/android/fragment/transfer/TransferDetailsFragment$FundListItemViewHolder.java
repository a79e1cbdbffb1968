/*
 * Holds the four views of one fund row. TransferDetailsFragment$FundItemAdapter looks them up once
 * per inflated row and reuses them through the row's tag.
 */
package com.meltavex.finance.android.fragment.transfer;

import android.widget.TextView;

import com.meltavex.finance.android.view.CircleTextView;
import com.meltavex.finance.android.view.CountTextView;

class TransferDetailsFragment$FundListItemViewHolder {
    public CountTextView countView;
    public TextView nameView;
    public TextView valueView;
    public CircleTextView typeView;

    private TransferDetailsFragment$FundListItemViewHolder(TransferDetailsFragment transferDetailsFragment) {
    }

    /**
     * The byte argument only selects this package-visible constructor, which forwards to the
     * private one; the adapter passes 0.
     */
    TransferDetailsFragment$FundListItemViewHolder(TransferDetailsFragment transferDetailsFragment, byte b) {
        this(transferDetailsFragment);
    }
}
