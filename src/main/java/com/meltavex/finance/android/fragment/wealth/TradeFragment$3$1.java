/*
 * Refreshes the input hint on the UI thread after TradeFragment$3 stores the 定期宝 purchase details.
 */
package com.meltavex.finance.android.fragment.wealth;

class TradeFragment$3$1 implements Runnable{
    private TradeFragment$3 outer;
    
    TradeFragment$3$1 (TradeFragment$3 outer){
        this.outer=outer;
    }
    @Override
    public void run ()
    {
        outer.fragment.updateInputHint();
    }
    
}
