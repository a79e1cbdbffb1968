/*
 * Reads and writes news feed rows through a ContentResolver at NewsDBModel's URI, mapping each row
 * to and from a NewsModel with the same twelve column-to-field pairs in each method. Rows are
 * keyed by feed_id: insertNews adds a row, while updateNews, markAsRead, deleteNewsById and
 * getNewsById act on rows matching a given feed_id. getAllNews lists unread rows before read ones,
 * each group newest first, and calls NewsDataManager for each unread feed while reading. All
 * methods are static and call context.getContentResolver() without a null check, so they need a
 * non-null Context.
 */
package com.meltavex.finance.android.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.finance.android.data.model.NewsDBModel;
import com.meltavex.finance.android.fragment.news.NewsDataManager;
import com.meltavex.finance.android.fragment.news.NewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息动态
 */

public class NewsDAO {
    /**
     * The null selection deletes every row.
     */
    public static void deleteAllNews(Context context) {
        context.getContentResolver().delete(NewsDBModel.getInstance().getUri(), null, null);
    }

    /**
     * Sets notify_count to 0 on every row and leaves the other columns as they are, so
     * getNotifyCountSum gives 0 until new counts are written.
     */
    public static void resetNotifyCount(Context context) {
        ContentValues values = new ContentValues();
        values.put("notify_count", 0);
        context.getContentResolver().update(NewsDBModel.getInstance().getUri(), values, null, null);
    }

    /**
     * Removes each row whose feed_id equals the given id; nothing is removed when no row matches.
     */
    public static void deleteNewsById(Context context, long feedId) {
        String whereClause = "feed_id=?";
        String[] whereArgs = {String.valueOf(feedId)};
        context.getContentResolver().delete(NewsDBModel.getInstance().getUri(), whereClause, whereArgs);

    }

    /**
     * Writes all twelve mapped columns as a new row without first looking for an existing feed_id;
     * updateNews is the method that targets an existing row.
     */
    public static void insertNews(Context context, NewsModel news) {
        ContentValues values = new ContentValues();
        values.put("feed_id", news.feedId);
        values.put("feed_type", news.feedType);
        values.put("feed_bg_image_url", news.backImgUser);
        values.put("feed_sys_bg_id", news.backImgSystem);
        values.put("feed_content", news.content);
        values.put("feed_voice_length", news.voiceLength);
        values.put("last_notify_id", news.lastNotifyId);
        values.put("last_notify_time", news.lastNotifyTime);
        values.put("notify_count", news.notifyCount);
        values.put("notify_type", news.notifyFeedType);
        // The is_read column takes NewsModel.noNotify, and reads map it back to the same field, so
        // 0 means unread in getAllNews.
        values.put("is_read", news.noNotify);
        values.put("comment_id", news.commentId);
        context.getContentResolver().insert(NewsDBModel.getInstance().getUri(), values);
    }

    /**
     * Overwrites every mapped column of the rows whose feed_id equals news.feedId; when none
     * matches, nothing is written and no row is inserted.
     */
    public static void updateNews(Context context, NewsModel news) {
        ContentValues values = new ContentValues();
        String selection = "feed_id=?";
        String[] selectionArgs = {String.valueOf(news.feedId)};

        values.put("feed_id", news.feedId);
        values.put("feed_type", news.feedType);
        values.put("feed_bg_image_url", news.backImgUser);
        values.put("feed_sys_bg_id", news.backImgSystem);
        values.put("feed_content", news.content);
        values.put("feed_voice_length", news.voiceLength);
        values.put("last_notify_id", news.lastNotifyId);
        values.put("last_notify_time", news.lastNotifyTime);
        values.put("notify_count", news.notifyCount);
        values.put("notify_type", news.notifyFeedType);
        values.put("is_read", news.noNotify);
        values.put("comment_id", news.commentId);
        context.getContentResolver().update(NewsDBModel.getInstance().getUri(), values, selection, selectionArgs);
    }

    // 标记为已读
    public static void markAsRead(Context context, long feedId) {
        String selection = "feed_id=?";
        String[] selectionArgs = {String.valueOf(feedId)};

        // Marking a feed read also zeroes notify_type, notify_count and comment_id, so the feed no
        // longer adds to getNotifyCountSum.
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        values.put("notify_type", 0);
        values.put("notify_count", 0);
        values.put("comment_id", 0);

        context.getContentResolver().update(NewsDBModel.getInstance().getUri(), values, selection, selectionArgs);
    }

    // 获取指定动态
    public static NewsModel getNewsById(Context context, long feedId) {
        String selection = "feed_id=?";
        String[] selectionArgs = {String.valueOf(feedId)};

        // The query sits before the try, so an exception from it reaches the caller. Otherwise the
        // method returns the first matching row, or null when no row matches or the cursor is
        // null.
        Cursor cursor = context.getContentResolver().query(NewsDBModel.getInstance().getUri(), null, selection,
                selectionArgs, null);

        NewsModel news = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                news = new NewsModel();
                // A missing column makes getColumnIndex return -1 and the getter throw. The catch
                // prints the exception, and the partly filled NewsModel is still returned.
                news.feedId = cursor.getLong(cursor.getColumnIndex("feed_id"));
                news.feedType = cursor.getInt(cursor.getColumnIndex("feed_type"));
                news.backImgUser = cursor.getString(cursor.getColumnIndex("feed_bg_image_url"));
                news.backImgSystem = cursor.getInt(cursor.getColumnIndex("feed_sys_bg_id"));
                news.content = cursor.getString(cursor.getColumnIndex("feed_content"));
                news.voiceLength = cursor.getInt(cursor.getColumnIndex("feed_voice_length"));
                news.lastNotifyId = cursor.getLong(cursor.getColumnIndex("last_notify_id"));
                news.lastNotifyTime = cursor.getLong(cursor.getColumnIndex("last_notify_time"));
                news.notifyCount = cursor.getInt(cursor.getColumnIndex("notify_count"));
                news.notifyFeedType = cursor.getInt(cursor.getColumnIndex("notify_type"));
                news.noNotify = cursor.getInt(cursor.getColumnIndex("is_read"));
                news.commentId = cursor.getLong(cursor.getColumnIndex("comment_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return news;
    }

    /**
     * Two queries fix the order: all is_read=0 rows, then all is_read=1 rows, each newest first.
     * Example: unread A at time 5, read B at 9 and unread C at 7 give C, A, B. Rows with any other
     * is_read value are left out.
     */
    public static List getAllNews(Context context) {
        List results = new ArrayList();

        List list1 = queryNews(context, "is_read=?", new String[]{"0"});
        if (list1 != null && list1.size() > 0) {
            results.addAll(list1);
        }

        List list2 = queryNews(context, "is_read=?", new String[]{"1"});
        if (list2 != null && list2.size() > 0) {
            results.addAll(list2);
        }
        return results;
    }

    /**
     * Maps each row of the filtered and sorted cursor to a NewsModel. A null or empty cursor
     * yields an empty list, and an exception stops the loop but keeps the rows already added.
     */
    private static List queryNews(Context context, String selection, String[] selectionArgs) {
        List newsList = new ArrayList();
        String sort = "last_notify_time DESC";
        Cursor cursor = context.getContentResolver().query(NewsDBModel.getInstance().getUri(), null, selection,
                selectionArgs, sort);

        try {
            if (cursor != null && cursor.moveToFirst()) {

                do {
                    NewsModel news = new NewsModel();
                    news.feedId = cursor.getLong(cursor.getColumnIndex("feed_id"));
                    news.feedType = cursor.getInt(cursor.getColumnIndex("feed_type"));
                    news.backImgUser = cursor.getString(cursor.getColumnIndex("feed_bg_image_url"));
                    news.backImgSystem = cursor.getInt(cursor.getColumnIndex("feed_sys_bg_id"));
                    news.content = cursor.getString(cursor.getColumnIndex("feed_content"));
                    news.voiceLength = cursor.getInt(cursor.getColumnIndex("feed_voice_length"));
                    news.lastNotifyId = cursor.getLong(cursor.getColumnIndex("last_notify_id"));
                    news.lastNotifyTime = cursor.getLong(cursor.getColumnIndex("last_notify_time"));
                    news.notifyCount = cursor.getInt(cursor.getColumnIndex("notify_count"));
                    news.notifyFeedType = cursor.getInt(cursor.getColumnIndex("notify_type"));
                    news.noNotify = cursor.getInt(cursor.getColumnIndex("is_read"));
                    news.commentId = cursor.getLong(cursor.getColumnIndex("comment_id"));
                    // Each unread row is passed to NewsDataManager.selectNews while the list is
                    // built, so each getAllNews call repeats this once per unread feed.
                    if (news.noNotify == 0) {
                        NewsDataManager.getInstance().selectNews(news.feedId);
                    }
                    newsList.add(news);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return newsList;
    }

    /**
     * Requests the single aggregate column sum(notify_count) over all rows and reads it with
     * getInt(0). The result is 0 when the cursor is null or empty, or when reading throws.
     */
    public static int getNotifyCountSum(Context context) {
        int sum = 0;
        Cursor cursor = context.getContentResolver().query(NewsDBModel.getInstance().getUri(),
                new String[]{"sum(notify_count)"}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                sum += cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sum;
    }

}
