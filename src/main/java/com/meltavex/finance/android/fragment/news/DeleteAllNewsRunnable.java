/*
 * Deletes every stored news row while holding the NewsDataManager lock, then recounts and tells
 * the registered observer, if any, that the data changed.
 */
package com.meltavex.finance.android.fragment.news;

import com.meltavex.finance.android.data.dao.NewsDAO;
import com.meltavex.mobile.android.utils.AppInfo;

class DeleteAllNewsRunnable implements Runnable {

    private NewsDataManager outer;

    DeleteAllNewsRunnable(NewsDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        synchronized (outer.lock) {
            NewsDAO.deleteAllNews(AppInfo.getApplication());
            outer.updateNewsCount();
            // The observer field can be null, and then the deletion and recount still happen with
            // no callback.
            if (outer.observer != null) {
                outer.observer.onNewsDataChanged(true);
            }
        }
    }
}
