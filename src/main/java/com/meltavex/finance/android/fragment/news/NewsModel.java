/*
 * Holds one news feed entry parsed from JSON and answers simple flag questions about it. parseList
 * turns each object in the array into a NewsModel by reading snake_case keys into the public
 * fields, then derives noNotify from notifyCount. The boolean helpers only read those fields, so
 * their answers mean something once a model has been filled by parseList or by hand.
 */
package com.meltavex.finance.android.fragment.news;

import android.text.TextUtils;

import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NewsModel {
	public long feedId;//Number类型，feed的id
	public int feedType = 2;//Number类型，feed的类型
	public String backImgUser;//String类型，用户自定义的背景图片
	public int backImgSystem=1;//String类型，系统背景图片的索引值
	public String content;//String类型，feed的内容
	public int voiceLength;//Number类型，语音的时长
	public long lastNotifyId;//Number类型，该feed最近一条通知的id
	public long lastNotifyTime;//Number类型，该feed最近一条通知的时间戳
	public int notifyCount;//Number类型，该feed的通知条数
	public int notifyFeedType;//Number类型，通知类型的按位或
	public int noNotify;//没有通知时为1，否则为0
	public long commentId;//Number类型，评论的id

	/**
	 * Returns a new list, empty but never null, when the array is null or has no elements. Numbers
	 * are read as long and cast to int where the field is int, so values beyond the int range lose
	 * their high bits.
	 */
	public static List parseList(JsonArray array) {
		List<NewsModel> listNews = new ArrayList<NewsModel>();
		if (array != null && array.size() > 0) {
			JsonObject[] items = new JsonObject[array.size()];
			array.fillArray(items);
			for (JsonObject item : items) {
				NewsModel news = new NewsModel();
				news.feedId = item.getNum("feed_id");
				news.feedType = (int) item.getNum("feed_type");
				news.backImgUser = item.getString("back_img_user");
				// back_img_system arrives as a string and is parsed only when non-empty; otherwise
				// the default of 1 remains. A non-numeric string makes Integer.valueOf throw
				// NumberFormatException, which aborts the whole list.
				if (!TextUtils.isEmpty(item.getString("back_img_system")))
					news.backImgSystem = Integer.valueOf(item.getString("back_img_system"));
				news.content = item.getString("content");
				news.voiceLength = (int) item.getNum("voice_length");
				news.lastNotifyId = item.getNum("last_notify_id");
				news.lastNotifyTime = item.getNum("last_notify_time");
				news.notifyCount = (int) item.getNum("notify_count");
				news.notifyFeedType = (int) item.getNum("notify_feed_type");
				// noNotify is derived, not read from the JSON: a notifyCount of 3 gives 0, while 0
				// or a negative count gives 1.
				news.noNotify = news.notifyCount > 0 ? 0 : 1;
				news.commentId = item.getNum("comment_id");
				listNews.add(news);
			}
		}
		return listNews;
	}
	/**
	 * feed类型是否为1
	 */
	public final boolean isFeedTypeOne(){
		return feedType==1;
	}
	/**
	 * 是否没有通知
	 */
	public final boolean isNoNotify(){
		return noNotify==1;
	}

	/**
	 * 通知类型中是否含有0x11中的某一位
	 */
	public final boolean hasNotifyTypeOne(){
		// 0x11 covers the bits worth 1 and 16. For example, notifyFeedType 17 gives 17 & 0x11 =
		// 17, so true, while 2 gives 0, so false.
		return (notifyFeedType&0x11)>0;
	}
	/**
	 * 通知类型中是否含有0xe中的某一位
	 */
	public final boolean hasNotifyTypeTwo(){
		// 0xe covers the bits worth 2, 4 and 8. For example, notifyFeedType 6 gives 6 & 0xe = 6,
		// so true, while 16 gives 0, so false.
		return (notifyFeedType&0xe)>0;
	}

	/**
	 * feed类型
	 */
	public static class FEED_TYPE{
	}
}
