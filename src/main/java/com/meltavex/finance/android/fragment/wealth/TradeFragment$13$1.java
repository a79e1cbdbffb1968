/*
 * Negative button of the limit dialog built by TradeFragment$13; it closes the dialog through
 * fragment.mDialog and leaves the amount field unchanged.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.content.DialogInterface;

class TradeFragment$13$1 implements DialogInterface.OnClickListener{
    private TradeFragment$13 outer;
    
    TradeFragment$13$1(TradeFragment$13 outer){
        this.outer=outer;
    }
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        outer.fragment.mDialog.dismiss();
    }
    
}
