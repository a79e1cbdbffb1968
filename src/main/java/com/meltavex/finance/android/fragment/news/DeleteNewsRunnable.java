/*
 * Removes the stored news row whose id is notifyId, recounts, and notifies the manager's observer
 * with true; in NewsFragment, true triggers a reload from the database.
 */
package com.meltavex.finance.android.fragment.news;

import com.meltavex.finance.android.data.dao.NewsDAO;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * Deletes one row under the manager's lock.
 */
class DeleteNewsRunnable implements Runnable {

    private NewsDataManager outer;

    private long notifyId;

    DeleteNewsRunnable(NewsDataManager outer, long notifyId) {
        this.outer = outer;
        this.notifyId = notifyId;
    }

    @Override
    public void run() {
        // Delete, recount and notify all run inside one lock hold, so other work locked on the
        // same object sees them in this order.
        synchronized (outer.lock) {
            NewsDAO.deleteNewsById(AppInfo.getApplication(), notifyId);
            outer.updateNewsCount();
            if (outer.observer != null) {
                outer.observer.onNewsDataChanged(true);
            }
        }
    }
}
