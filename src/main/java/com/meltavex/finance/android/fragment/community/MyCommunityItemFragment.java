/*
 * Shows one paged list of the user's own content, picked by itemType: 0 posted topics, 1 replies,
 * 2 favourites. Pull-to-refresh asks for the first page and sets refreshing, so the next response
 * clears the adapter before appending. Load-more asks for the page after lastId, which each
 * callback sets from the last item it parsed. Each callback stops the list's indicators, checks
 * the response with ServiceError.handleError, parses "data" into adapter items, then on the UI
 * thread appends them and sets load-more from "hasMore". Tapping a post or a reply opens its
 * details.
 */
package com.meltavex.finance.android.fragment.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.LinkedList;
import java.util.List;

/**
 * 「我的发布&我的回复&我的收藏」里面的列表
 */
public class MyCommunityItemFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Picks the list kind and indexes emptyHints and the switch in requestList; it stays 0 (posted
	 * topics) when no arguments are set.
	 */
	public int itemType;
	CommunityPostListAdapter adapter;
	XListView listView;
	/**
	 * Paging cursor: the id of the last item received, which is postId for posts and favourites
	 * and replyId for replies; it is reset to 0 when a page comes back empty.
	 */
	long lastId;

	/**
	 * 下拉刷新的请求发出后为true，收到结果时先清空列表
	 */
	protected boolean refreshing;
	/**
	 * Indexed by itemType, so the order must match the cases in requestList and the tab order that
	 * sets itemType.
	 */
	public static String[] emptyHints = new String[] { "主人,您还木有发布帖子~",
			"主人,您还木有回帖~", "主人,您还木有收藏过帖子~" };

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_community_post_list;
	}

	@Override
	protected final void initViews() {
		listView = (XListView) contentView
				.findViewById(R.id.fragment_post_list_listview);
		// Load-more starts off; each successful response turns it on or off from "hasMore".
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new CommunityPostListAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected final void onRetryClick() {
		// Restarts from the first page but leaves refreshing unset, so items already shown are
		// kept and the new page is appended.
		requestList(0);
	}

	@Override
	protected final void beforeInflate() {
		final Bundle args = getArguments();
		if (args != null) {
			itemType = args.getInt("itemType");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getAdapter().getItem(position) instanceof CommunityPostListAdapter.CommunityPostListItemReply) {
			final CommunityPostListAdapter.CommunityPostListItemReply item = (CommunityPostListAdapter.CommunityPostListItemReply) parent
					.getAdapter().getItem(position);
			CommunityPostDetailsFragment.startPostDetails(getActivity(),
					item.postId, item.title);
		} else if (parent.getAdapter().getItem(position) instanceof CommunityPostListAdapter.CommunityPostListItemPost) {
			final CommunityPostListAdapter.CommunityPostListItemPost item = (CommunityPostListAdapter.CommunityPostListItemPost) parent
					.getAdapter().getItem(position);
			CommunityPostDetailsFragment.startPostDetails(getActivity(),
					item.postId, item.title);
		}
	}

	public final void onStateChanged(int state) {
	}

	@Override
	public final void onLoadMore() {
		// Passes the id of the last item shown, so the server returns the page that follows it.
		requestList(lastId);
	}

	@Override
	public final void onRefresh() {
		// Makes the next successful callback clear the adapter first, so the refreshed first page
		// replaces the old list instead of being appended to it.
		refreshing = true;
		requestList(0);
	}

	/**
	 * The same callbacks serve both refresh and load-more, so both indicators are stopped; nothing
	 * is done once the fragment has no activity.
	 */
	final void stopLoading() {
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		});
	}

	/**
	 * An empty page shows the hint only while the adapter is also empty, so an empty later page
	 * leaves the items already shown in place.
	 */
	final void showItems(final List items) {

		getActivity().runOnUiThread(new Runnable() {

			public void run() {
				if (items == null || items.size() == 0) // 如果此次请求没有结果
				{
					if (adapter.getCount() == 0) // 并且列表为空
					{
						showEmptyHint();
					}
				} else {
					adapter.appendItems(items);
					listView.notifyLoadSuccess();
				}
			}
		});

	}

	final void showEmptyHint() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Load-more is switched off along with the empty hint.
				listView.showEmptyView(0, emptyHints[itemType]);
				listView.setPullLoadEnable(false);
			}
		});

	}

	/**
	 * Always asks for 10 items; lastId 0 means the first page. An itemType outside 0 to 2 sends no
	 * request at all.
	 */
	private void requestList(long lastId) {
		switch (itemType) {
		case 0:
			CommunityServiceProvider.getPostedTopics(lastId, 10, postCallback);
			break;
		case 1:
			CommunityServiceProvider.getReplies(lastId, 10, replyCallback);
			break;
		case 2:
			CommunityServiceProvider.getCollectedTopics(lastId, 10,
					favoriteCallback);
			break;
		}
	}

	/**
	 * A page of replies can end with either reply kind, and both carry replyId. For example, a
	 * page whose last reply has id 57 sets lastId to 57, and the next onLoadMore requests the
	 * items after 57.
	 */
	private INetResponse replyCallback = new INetResponse() {

		@Override
		public final void onResponse(INetRequest req, JsonValue response) {
			stopLoading();
			// The indicators are already stopped at this point; the list is left unchanged and
			// refreshing stays set, so a later successful response still clears the list.
			if (response == null || getActivity() == null) {
				return;
			}
			JsonObject json = (JsonObject) response;
			// The page is parsed only when handleError returns true; otherwise the list stays as
			// it was.
			if (ServiceError.handleError(json, true)) {
				final List list = DataParser
						.parseReplies(json.getJsonArray("data"));
				CommunityPostListAdapter.CommunityPostListItemBase lastItem = list
						.size() > 0 ? (CommunityPostListAdapter.CommunityPostListItemBase) list
						.get(list.size() - 1) : null;
				if (lastItem instanceof CommunityPostListAdapter.CommunityPostListItemReply) {
					lastId = ((CommunityPostListAdapter.CommunityPostListItemReply) lastItem).replyId;
				} else if (lastItem instanceof CommunityPostListAdapter.CommunityPostListItemReplyOnDeletedPost) {
					lastId = ((CommunityPostListAdapter.CommunityPostListItemReplyOnDeletedPost) lastItem).replyId;
				} else {
					lastId = 0;
				}
				// Clearing and appending run in one UI-thread task, so the adapter is never left
				// cleared without the new page.
				getActivity().runOnUiThread(new Runnable() {

					public void run() {
						if (refreshing) {
							refreshing = false;
							adapter.clear();
						}
						showItems(list);
						listView.setPullLoadEnable(
								json.getBool("hasMore"));
					}
				});
			}
		}
	};

	private INetResponse postCallback = new INetResponse() {

		@Override
		public final void onResponse(INetRequest req, JsonValue response) {
			stopLoading();
			if (response == null || getActivity() == null) {
				return;
			}
			JsonObject json = (JsonObject) response;
			if (ServiceError.handleError(json, true)) {
				final List list = CommunityPostListFragment.DataParser
						.parsePosts(json.getJsonArray("data"));
				// Casts every item to CommunityPostListItemPost, so parsePosts must return only
				// that type.
				lastId = list.size() > 0 ? ((CommunityPostListAdapter.CommunityPostListItemPost) list
						.get(list.size() - 1)).postId : 0;

				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						if (refreshing) {
							refreshing = false;
							adapter.clear();
						}
						showItems(list);
						listView.setPullLoadEnable(
								json.getBool("hasMore"));
					}
				});
			}
		}
	};
	/**
	 * A page of favourites can end with a live post or a deleted favourite, and both carry postId,
	 * which becomes the cursor.
	 */
	private INetResponse favoriteCallback = new INetResponse() {

		@Override
		public final void onResponse(INetRequest req, JsonValue response) {
			stopLoading();
			if (response == null || getActivity() == null) {
				return;
			}
			JsonObject json = (JsonObject) response;
			if (ServiceError.handleError(json, true)) {
				final List list = DataParser
						.parseFavorites(json.getJsonArray("data"));
				CommunityPostListAdapter.CommunityPostListItemBase lastItem = list
						.size() > 0 ? (CommunityPostListAdapter.CommunityPostListItemBase) list
						.get(list.size() - 1) : null;
				if (lastItem instanceof CommunityPostListAdapter.CommunityPostListItemPost) {
					lastId = ((CommunityPostListAdapter.CommunityPostListItemPost) lastItem).postId;
				} else if (lastItem instanceof CommunityPostListAdapter.CommunityPostListItemDeletedFavorite) {
					lastId = ((CommunityPostListAdapter.CommunityPostListItemDeletedFavorite) lastItem).postId;
				} else {
					lastId = 0;
				}
				getActivity().runOnUiThread(new Runnable() {

					public void run() {
						if (refreshing) {
							refreshing = false;
							adapter.clear();
						}
						showItems(list);
						listView.setPullLoadEnable(
								json.getBool("hasMore"));
					}
				});
			}
		}
	};

	/**
	 * Turns JSON arrays into adapter items and skips null entries. A null or empty array gives an
	 * empty list, and the result is never null.
	 */
	public static class DataParser {

		public static List parseReplies(JsonArray data) {
			List results = new LinkedList();

			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					final JsonObject object = (JsonObject) data.get(i);
					if (object != null) {
						// When the topic is deleted, a reduced item is built with ids, the author
						// and blockId as its status, but no title, message or time.
						if (object.getBool(
								"topicDeleted")) { // 原帖已经删除，不读取回帖内容
							CommunityPostListAdapter.CommunityPostListItemReplyOnDeletedPost post = new CommunityPostListAdapter.CommunityPostListItemReplyOnDeletedPost();
							if (object != null) {
								// The JSON numbers are narrowed to int by a cast.
								post.replyId = (int) object
										.getNum("replyId");
								post.postId = (int) object
										.getNum("topicId");
								post.author = new CommunityPostListAdapter.UserData();
								post.author.id = (int) object
										.getNum("authorId");
								post.author.name = object
										.getString("nickName");
								post.author.imageUrl = object
										.getString("headUrl");

								post.status = (int) object
										.getNum("blockId");
							}

							results.add(post);
						} else {
							CommunityPostListAdapter.CommunityPostListItemReply post = new CommunityPostListAdapter.CommunityPostListItemReply();
							if (object != null) {
								post.replyId = (int) object
										.getNum("replyId");
								post.postId = (int) object
										.getNum("topicId");
								post.title = object.getString("title");
								post.message = object.getString("message");
								post.author = new CommunityPostListAdapter.UserData();
								post.author.name = object
										.getString("nickName");
								post.author.imageUrl = object
										.getString("headUrl");
								post.time = object
										.getString("lastUpdateTime");
							}
							results.add(post);
						}
					}
				}
			}
			return results;
		}

		/**
		 * A negative "status" builds a deleted-favourite item from ids and author data; any other
		 * value is parsed as a full post. For example, status -1 gives a deleted item and status 0
		 * gives a post.
		 */
		public static List parseFavorites(JsonArray data) {
			List results = new LinkedList();
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					final JsonObject object = (JsonObject) data.get(i);
					if (object != null) {
						final long status = object
								.getNum("status");
						if (status < 0) {
							CommunityPostListAdapter.CommunityPostListItemDeletedFavorite post = new CommunityPostListAdapter.CommunityPostListItemDeletedFavorite();
							if (object != null) {
								post.postId = (int) object
										.getNum("topicId");
								post.author = new CommunityPostListAdapter.UserData();
								post.author.id = (int) object
										.getNum("authorId");
								post.author.name = object
										.getString("nickName");
								post.author.imageUrl = object
										.getString("headUrl");
								post.status = (int) object
										.getNum("blockId");
							}
							results.add(post);
						} else {
							results.add(CommunityPostListFragment.DataParser
									.parsePost(object));
						}
					}
				}
			}
			return results;
		}

	}
}
