/*
 * Carries no state; its only constructor just calls the superclass constructor.
 */
package com.meltavex.finance.android.share;

public class ShareItem {

    public ShareItem() {
        super();
    }
}
