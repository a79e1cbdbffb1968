/*
 * Builds and shows the limit dialog for showConfirmDialog, which runs it on the UI thread. The
 * message becomes the dialog text, and fallbackAmount is what the confirm button puts into the
 * amount field. The dialog is stored in fragment.mDialog so that both buttons and onDestroy can
 * dismiss it.
 */
package com.meltavex.finance.android.fragment.wealth;

import android.app.AlertDialog;

class TradeFragment$13 implements Runnable{
    final TradeFragment fragment;
    private String message;
    final String fallbackAmount;
    
    TradeFragment$13 (TradeFragment fragment,final String message,final String fallbackAmount){
        this.fragment = fragment;
        this.message = message;
        this.fallbackAmount = fallbackAmount;
    }
    
    
    @Override
    public void run ()
    {
        fragment.mDialog = new AlertDialog.Builder(fragment.getActivity())
                .setMessage(message)
                .setPositiveButton("确定",
                        new TradeFragment$13$2(this))
                .setNegativeButton("取消",
                        new TradeFragment$13$1(this)).create();
        fragment.mDialog.show();
    }
}
