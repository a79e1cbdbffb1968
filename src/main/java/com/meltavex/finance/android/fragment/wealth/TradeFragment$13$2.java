/*
 * Positive button of the limit dialog built by TradeFragment$13. It writes the fallback amount
 * into the amount field and then closes the dialog; the user still has to submit again.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.DialogInterface;

class TradeFragment$13$2 implements DialogInterface.OnClickListener{
    private TradeFragment$13 outer;
    
    TradeFragment$13$2(TradeFragment$13 outer){
        this.outer=outer;
    }
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        outer.fragment.amountInput.setText(outer.fallbackAmount);
        outer.fragment.mDialog.dismiss();
    }
    
}
