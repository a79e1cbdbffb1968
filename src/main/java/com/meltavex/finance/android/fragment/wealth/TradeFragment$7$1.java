/*
 * Refreshes the input hint on the UI thread after TradeFragment$7 stores the portfolio purchase
 * details.
 */
package com.meltavex.finance.android.fragment.wealth;

class TradeFragment$7$1 implements Runnable{
    private TradeFragment$7 outer;
    
    TradeFragment$7$1 (TradeFragment$7 outer){
        this.outer=outer;
    }
    @Override
    public void run ()
    {
        outer.fragment.updateInputHint();
    }
    
}
