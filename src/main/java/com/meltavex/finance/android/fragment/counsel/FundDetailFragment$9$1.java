/*
 * Runs on the UI thread after the holdings reply and restyles the buy and sell buttons. When
 * fundItem's isVisible flag (isBuyable) is false, both buttons get one resource and the buy button
 * gets a fixed string. Otherwise the buy label is "再次购买" when isHeld() finds the product in the
 * collected holdings, and "购买" when it does not. loadData and $12 apply the same rule.
 */
package com.meltavex.finance.android.fragment.counsel;

class FundDetailFragment$9$1 implements Runnable {
    private FundDetailFragment$9 owner;
    FundDetailFragment$9$1(FundDetailFragment$9 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.fragment.fundItem != null && !this.owner.fragment.fundItem.isVisible) {
            this.owner.fragment.buyButton.setBackgroundResource(2130837979);
            this.owner.fragment.sellButton.setBackgroundResource(2130837979);
            this.owner.fragment.buyButton.setText(2131100106);
        } else {
            this.owner.fragment.buyButton.setBackgroundResource(2130837982);
            this.owner.fragment.sellButton.setBackgroundResource(2130837978);
            if(this.owner.fragment.isHeld()) {
                this.owner.fragment.buyButton.setText("再次购买");
            } else {
                this.owner.fragment.buyButton.setText("购买");
            }
        }

    }
}
