/*
 * Ends the pull-to-refresh animation on a NewsFragment's list, but only while
 * Methods.isFragmentActive still reports the fragment as active.
 */
package com.meltavex.finance.android.fragment.news;

import com.meltavex.finance.android.utils.Methods;

class FinishRefreshRunnable implements Runnable {

    private NewsFragment fragment;

    FinishRefreshRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Methods.isFragmentActive(fragment)) {
            fragment.listView.onRefreshComplete();
        }
    }
}
