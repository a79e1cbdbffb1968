/*
 * Runnable that smoothly scrolls the list view given at construction back to its first position
 * when run.
 */
package com.meltavex.finance.android.utils;

import android.widget.ListView;

final class ScrollToTopRunnable implements Runnable {

    private ListView listView;

    ScrollToTopRunnable(ListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.smoothScrollToPosition(0);
    }
}
