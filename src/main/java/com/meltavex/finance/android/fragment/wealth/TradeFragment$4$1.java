/*
 * Refreshes the input hint on the UI thread after TradeFragment$4 stores the single-fund purchase
 * details.
 */
package com.meltavex.finance.android.fragment.wealth;

class TradeFragment$4$1 implements Runnable{
    private TradeFragment$4 outer;
    
    TradeFragment$4$1(TradeFragment$4 outer){
        this.outer=outer;
    }
    @Override
    public void run ()
    {
        outer.fragment.updateInputHint();
    }
    
}
