/*
 * Refreshes the input hint on the UI thread after TradeFragment$8 stores the portfolio redemption
 * details.
 */
package com.meltavex.finance.android.fragment.wealth;

class TradeFragment$8$1 implements Runnable{
    private TradeFragment$8 outer;
    
    TradeFragment$8$1 (TradeFragment$8 outer){
        this.outer=outer;
    }
    @Override
    public void run ()
    {
        outer.fragment.updateInputHint();
    }
    
}
