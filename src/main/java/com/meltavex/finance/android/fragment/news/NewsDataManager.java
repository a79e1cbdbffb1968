package com.meltavex.finance.android.fragment.news;

import android.content.Intent;

import com.meltavex.finance.android.data.dao.NewsDAO;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Process-wide singleton. Every NewsDAO call from here or the delete runnables holds lock, so
 * merges, deletes and count sums never interleave.
 */
public class NewsDataManager {
    
    NewsDataObserver observer;

    /**
     * DeleteNewsRunnable and DeleteAllNewsRunnable lock this from outside the class, so it cannot
     * become private.
     */
    Object lock = new Object();

    public static NewsDataManager getInstance() {
        return NewsDataManagerInstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees one instance across threads.
     */
    private static class NewsDataManagerInstanceHolder {
        public static NewsDataManager instance = new NewsDataManager();

        private NewsDataManagerInstanceHolder() {
        }
    }
    
    /**
     * Holds autoboxed Long feed ids, so contains and remove must be passed long values to match.
     */
    private Set selectedIds = new HashSet();

    /**
     * Runs on a new thread, so observer callbacks arrive off the main thread and observers must
     * post UI work themselves.
     */
    public final void loadNewsFromNet(boolean triggle) {
        final boolean isRefresh = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    
                }
                INetResponse rsp = new INetResponse() {
                    @Override
                    public final void onResponse(INetRequest req, JsonValue response) {
                        String message = "loadNewsFromNet response = " + response.toString();
                        final JsonObject res = (JsonObject) response;
                        // Only a successful response records the last check time that the pull
                        // label later shows.
                        if (ServiceError.handleErrorWithToast(res)) {
                            SettingManager.getInstance().setLastCheckTime(System.currentTimeMillis());
                            JsonArray notifyList = res.getJsonArray("feed_notify_list");
                            if (notifyList != null && notifyList.size() > 0) {
                                List newsList = NewsModel.parseList(notifyList);
                                synchronized (lock) {
                                    Iterator iterator = newsList.iterator();
                                    for (; iterator.hasNext();) {
                                        NewsModel news = (NewsModel) iterator.next();
                                        // Merge with the stored row: counts add, feed type bits
                                        // OR, noNotify ANDs. Stored 2 and incoming 3 give 5; 0b01
                                        // | 0b10 gives 0b11; 1 & 0 gives 0, so a row reads as read
                                        // only if both do. A nonzero stored commentId wins.
                                        NewsModel stored = NewsDAO.getNewsById(AppInfo.getApplication(), news.feedId);
                                        if (stored == null) { // 插入
                                            NewsDAO.insertNews(AppInfo.getApplication(), news);
                                        } else { // 更新
                                            news.notifyCount += stored.notifyCount;
                                            news.notifyFeedType |= stored.notifyFeedType;
                                            news.noNotify &= stored.noNotify;
                                            if (stored.commentId != 0) {
                                                news.commentId = stored.commentId;
                                            }
                                            NewsDAO.updateNews(AppInfo.getApplication(), news);
                                        }
                                    }
                                }
                                // Notified after the lock is released.
                                if (observer != null) {
                                    observer.onNewsDataChanged(true);
                                }
                                if (!isRefresh) {
                                    updateNewsCount();
                                }
                            } else if (observer != null) {
                                observer.onNewsDataChanged(false);
                            }
                        } else {
                            if (observer != null) {
                                observer.onNewsDataChanged(false);
                            }
                        }
                    }
                };
                long lastNotifyId = 0;
                String message = "loadNewsFromNet lastNotifyId = " + lastNotifyId;
                ServiceProvider.getNewsList(lastNotifyId, rsp);
            }
        }).start();
    }

    public final void deleteNews(long feedId) {
        new Thread(new DeleteNewsRunnable(this, feedId)).start();
    }

    public final void deleteAllNews() {
        new Thread(new DeleteAllNewsRunnable(this)).start();
    }

    public final void setObserver(NewsDataObserver observer) {
        this.observer = observer;
    }

    /**
     * Every reload drops the current selection.
     */
    public final List loadNewsFromDb() {
        synchronized (lock) {
            selectedIds.clear();
            List list = NewsDAO.getAllNews(AppInfo.getApplication());
            return list;
        }
    }

    /**
     * Zeroes the counts in the table and broadcasts 0, so badges reset without a sum query.
     */
    public final void clearNewsCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    NewsDAO.resetNotifyCount(AppInfo.getApplication());
                    // 发送广播，改变显示的消息数
                    Intent intent = new Intent("com.renrne.finance.android.notify_news_count");
                    intent.putExtra("news_count", 0);
                    AppInfo.getApplication().sendBroadcast(intent);
                }
            }
        }).start();
    }

    /**
     * Sums under the lock, so the broadcast value matches the table at that moment.
     */
    public final void updateNewsCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    int count = NewsDAO.getNotifyCountSum(AppInfo.getApplication());
                    String message = "updateNewsCount count = " + count;
                    // 发送广播，改变显示的消息数
                    Intent intent = new Intent("com.renrne.finance.android.notify_news_count");
                    intent.putExtra("news_count", count);
                    AppInfo.getApplication().sendBroadcast(intent);
                }
            }
        }).start();
    }
    
    public final boolean hasSelected() {
        return selectedIds.size() > 0;
    }
    
    public final void clearSelected() {
        selectedIds.clear();
    }
    
    public final void clearObserver() {
        this.observer = null;
    }

    /**
     * The set update and observer callback run on the caller's thread; only the DAO write moves to
     * a worker.
     */
    public final void markNewsRead(final long feedId) {
        if (selectedIds.contains(feedId)) {
            selectedIds.remove(feedId);
        }
        if (observer != null) {
            observer.onSelectionChanged();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    NewsDAO.markAsRead(AppInfo.getApplication(), feedId);
                    // This starts a thread that waits on lock until this block exits, so its sum
                    // already sees the read mark.
                    updateNewsCount();
                }
            }
        }).start();
    }
    
    public final void selectNews(long feedId) {
        if (!selectedIds.contains(feedId)) {
            selectedIds.add(feedId);
        }
    }
        
    /**
     * true means the table changed and should be reloaded; false means only the refresh ended.
     */
    public interface NewsDataObserver {
        
        public void onNewsDataChanged(boolean isChange);
        
        public void onSelectionChanged();
    }
    
}
