package com.meltavex.finance.android.fragment.news;

import com.meltavex.finance.android.data.dao.NewsDAO;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * Deletes one row under the manager's lock. outer must be set before run, or run throws
 * NullPointerException.
 */
class DeleteNewsRunnable implements Runnable {

    private NewsDataManager outer;

    private long notifyId;

    @Override
    public void run() {
        synchronized (outer.lock) {
            NewsDAO.deleteNewsById(AppInfo.getApplication(), notifyId);
            outer.updateNewsCount();
            if (outer.observer != null) {
                outer.observer.onNewsDataChanged(true);
            }
        }
    }
}
