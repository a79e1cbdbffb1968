/*
 * Refreshes the input hint on the UI thread after TradeFragment$2 stores fund redemption details.
 */
package com.meltavex.finance.android.fragment.wealth;

class TradeFragment$2$1 implements Runnable{
    private TradeFragment$2 outer;
    
    TradeFragment$2$1 (TradeFragment$2 outer){
        this.outer=outer;
    }
    @Override
    public void run ()
    {
        outer.fragment.updateInputHint();
    }
    
}
