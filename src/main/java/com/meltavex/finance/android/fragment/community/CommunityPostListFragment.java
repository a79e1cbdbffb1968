/*
 * Shows a paged list of community posts for one category, or for all categories, with a category
 * picker in a drop-down popup. Pull-to-refresh and load-more call loadPosts, and in the
 * all-categories view they also call loadHotPosts. Each call fires a network request whose
 * callback parses the JSON into latestPosts or hotPosts under the fragment's monitor and then
 * calls updatePostList. updatePostList merges the two lists into one copy and hands it to the
 * adapter on the UI thread. Broadcasts about deleted posts and comment-count changes edit the same
 * lists on a background thread and also end in updatePostList.
 */
package com.meltavex.finance.android.fragment.community;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.community.CommunityPostListAdapter.CommunityPostListItemBase;
import com.meltavex.finance.android.fragment.community.CommunityPostListAdapter.CommunityPostListItemHeaderLine;
import com.meltavex.finance.android.fragment.community.CommunityPostListAdapter.CommunityPostListItemPost;
import com.meltavex.finance.android.fragment.community.CommunityPostListAdapter.UserData;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.log.Logger;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommunityPostListFragment extends BaseFragment {
	
	//////////////////////////////////////////////////////////////////////////////////
	// inner class declaration

	/**
	 * 保存贴吧block信息
	 * */
	public static class PostBlockInfo{ // all fields should be set when parsing JSON
		/**
		 * Stays 0 for the synthesized "all" entry that categoriesResponse puts first in
		 * blockInfos, so it matches categoryId 0.
		 */
		public int blockId;
		public String blockName;
		public String blockDescription;
		public String blockUrl;
	}
	
	/**
	 * Json数据解析工具类
	 * */
	public static class DataParser{
		/**
		 * Returns an empty list, never null, for a null or empty array; every element is cast to
		 * JsonObject and parsed in order.
		 */
		public static List<CommunityPostListItemPost> parsePosts(JsonArray dataArray){
			List<CommunityPostListItemPost> posts = new LinkedList<CommunityPostListItemPost>();
			if(dataArray!= null && dataArray.size() > 0)
				for(int i = 0; i < dataArray.size(); i++){
					posts.add(parsePost((JsonObject)dataArray.get(i)));
				}
			return posts;
		}
		
		/**
		 * The JSON keys blockId, blockName, blockDes and blockUrl map to the four fields; the
		 * result is always a new list, empty when the array is null or empty.
		 */
		public static List<PostBlockInfo> parseBlocks(JsonArray dataArray){
			List<PostBlockInfo> blocks = new ArrayList<PostBlockInfo>();
			if(dataArray!= null && dataArray.size() > 0)
				for(int i = 0; i < dataArray.size(); i++){
					JsonObject obj = (JsonObject)dataArray.get(i);
					PostBlockInfo block = new PostBlockInfo();
					block.blockId = (int)obj.getNum("blockId");
					block.blockName = obj.getString("blockName");
					block.blockDescription = obj.getString("blockDes");
					block.blockUrl = obj.getString("blockUrl");
					blocks.add(block);
				}
			return blocks;
		}
		
		/**
		 * Never returns null: a null jPost yields a post whose fields all keep their defaults,
		 * including a null author, summary and tags.
		 */
		public static CommunityPostListItemPost parsePost(JsonObject jPost){
			CommunityPostListItemPost post = new CommunityPostListItemPost();
			if(jPost != null){
				post.postId = (int)jPost.getNum("topicId");
				post.author = new UserData();
				post.author.id = (int)jPost.getNum("authorId");
				post.author.name = jPost.getString("nickName");
				post.author.imageUrl = jPost.getString("headUrl");
				post.title = jPost.getString("title");
				post.commentNum = (int)jPost.getNum("replyCount");
				post.status = (int)jPost.getNum("blockId"); // 注意，这里居然使用status字段表示版块ID。。。
				post.time = jPost.getNum("lastUpdateTime");
				post.coverUrl = jPost.getString("topicImageUrl");
				// The JSON "status" goes to badgeType, while the post's status field holds
				// blockId, so the field names and JSON keys are crossed here.
				post.badgeType = (int)jPost.getNum("status");
				post.pinned = jPost.getBool("inFavorite");
				String tempSummaryStr = jPost.getString("shortContent");
				if(!TextUtils.isEmpty(tempSummaryStr)){
					// Removes ASCII spaces and line breaks first; the loop below then turns each
					// full-width space into an ASCII space.
					tempSummaryStr = tempSummaryStr.replace(" ", "").replace("\n", "");;
					char[] charArray = tempSummaryStr.toCharArray();
					for(int i = 0; i < charArray.length; i++){
						if(charArray[i] == 12288){ // 全角空格
							charArray[i] = ' ';
						}else if(charArray[i] > 65280 && charArray[i] < 65375){
							charArray[i] = (char)(charArray[i] - 65248); // 全角到半角字符转换
						}
					}
					tempSummaryStr = new String(charArray);
					post.summary = tempSummaryStr;
				}else{
					post.summary = "";
				}
				
				String tempTagStrSeperatedBy = jPost.getString("tag");
				// Tags are pipe-separated, so "stocks|funds" gives {"stocks", "funds"}; a blank
				// tag string leaves tags untouched (null for a new post).
				if(!Methods.isBlank(tempTagStrSeperatedBy)){
					post.tags = tempTagStrSeperatedBy.split("\\|");
				}
			}
			
			return post;
		}
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// static methods

	/**
	 * 初始化数据，以Bundle的形式传递给fragment
	 * */
	public static void start(Context context)
	{
		// Category 0 means the all-categories view, with hot posts shown above the latest ones.
		start2(context,0);
	}
	

	/**
	 * 初始化数据，以Bundle的形式传递给fragment
	 * */
	public static void start2(Context context,int categoryid)
	{
		// The "categoryId" key must match the one onCreate reads back from getArguments.
		Bundle args = new Bundle();
    	args.putInt("categoryId", categoryid);
        TerminalActivity.startFragment(context, CommunityPostListFragment.class, args);
	}
	
	/**
	 * 标记working flag，设定 Deleted 为 True
	 * */
	protected static void markPostsFlag(List<CommunityPostListItemBase> posts){
		// Sets deleted on every post item and skips header items; hotPostResponse applies it to
		// hotPosts after each successful load.
		if(posts != null){
			for(int i = 0; i < posts.size(); i++){
				if(posts.get(i) instanceof CommunityPostListItemPost){
					((CommunityPostListItemPost)posts.get(i)).deleted = true;
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// instance fields
	
	protected int categoryId;
	protected String categoryName;
	protected List<PostBlockInfo> blockInfos; // all blocks info, including "全部" block info as the first of the list
	
	/**
	 * loadPosts sets this before sending the request, normalPostResponse reads it to decide
	 * between clearing and appending, and then resets it to 0.
	 */
	protected int loadMode = 0; // 2 - refresh, 0 - nop, 1 - load more
	/**
	 * loadPosts sets this to false on refresh, and normalPostResponse sets it to true when the
	 * server reports hasMore false; while it is true, scrollListener shows the "no more posts"
	 * toast at the list end.
	 */
	protected boolean hasMorePosts;
	/**
	 * Guards loadPosts so that only one latest-posts request is in flight; normalPostResponse
	 * clears it on success and on error alike.
	 */
	protected boolean loadingPosts;
	/**
	 * In the all-categories view a refresh puts a header item at index 0; load-more pages are
	 * appended after it.
	 */
	protected List<CommunityPostListItemBase> latestPosts;
	/**
	 * The page to request next; refresh resets it to 0 and each successful response adds one.
	 */
	protected int pageIndex;
	
	protected boolean loadingHotPosts;
	protected List<CommunityPostListItemBase> hotPosts; // including a header item at index 0
	
	private LayoutInflater layoutInflater;
	/**
	 * True while postChangeReceiver is registered, so onViewsReady registers it at most once and
	 * onDestroyView unregisters it only if it was registered.
	 */
	private boolean autoRefreshEnabled;
	
	//////////////////////////////////////////////////////////////////////////////////
	// ui fields
	
	private ImageView backButton;
	protected TextView categoryTitleView;
	
	protected PopupWindow categoryPopup;
	private ListView categoryListView;
	protected CommonAdapter categoryAdapter;
	
	protected CommunityPostListAdapter postAdapter;
	protected XListView postListView;
	private ImageView composeButton;
	
	//////////////////////////////////////////////////////////////////////////////////
	// network response callbacks
	
	/**
	 * 费置顶帖子加载回调函数
	 * */
	private INetResponse normalPostResponse = new INetResponse() {
		
		@Override
		public final void onResponse(final INetRequest req, JsonValue response) {
			
			// The response can arrive after the fragment is detached, and getActivity() and the
			// views used below would then be unusable.
			if(!Methods.isFragmentActive(CommunityPostListFragment.this)){ 
				return;
			}

    		LogU.verbose("CommunityPostListFragment", "mFetchNormalPostResp", "here is the return:");
    		if(response != null){
    			Logger.json(response.toJsonString());
    		}
    		
    		// A null response reaches ServiceError.handleError as null; the error branch only
    		// shows the error view when the adapter is still empty.
    		final JsonObject object = (JsonObject)response;
    		if(!ServiceError.handleError(object, true))
    		{
    			// load error
    			
    			if(postAdapter.getCount() == 0){ // list is still empty, show error view
    				getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							postListView.setErrorViewVisible(true);
							postListView.setPullLoadEnable(false);
						}
					});
    			}
    		}
    		else
    		{
    			//load success
    			synchronized(CommunityPostListFragment.this){
    			if(latestPosts == null){
    				latestPosts = new ArrayList<CommunityPostListItemBase>();
    			}
    			
    			// Mode 2 (refresh) replaces the list and rebuilds the header; mode 1 (load more)
    			// keeps the existing items and appends the new page.
    			if(loadMode == 2){ // clear old data in refreshing mode
    				latestPosts.clear();
    				
    				if(isAllCategory()){ // if in "All" category, add header
        				CommunityPostListItemHeaderLine item = new CommunityPostListItemHeaderLine();
        				item.iconRes = R.drawable.ic_pinpost_item_message;
        				item.text = FinanceApplication.getCurrentApplication().getString(R.string.community_post_list_header_text_latest);
        				latestPosts.add(item);
        			}
    			}
    			
    			// Appending under the same lock that updatePostList, removePost and
    			// updateCommentCount take keeps them from seeing a half-built list.
    			latestPosts.addAll(DataParser.parsePosts(object.getJsonArray("data")));
    			}
    			
    			// next page 
       			pageIndex++;
    			
    			// Runs outside the synchronized block; updatePostList takes the lock itself to
    			// copy the lists.
    			updatePostList();
    			
    			getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// hasMore from the server turns the load-more footer on or off for the
						// next scroll.
						if(object.getBool("hasMore")){
							postListView.setPullLoadEnable(true);
						}else{
							postListView.setPullLoadEnable(false);
							hasMorePosts = true;
						}
					}
				});
    		}
    		
    		// Reset in both branches so a failed load does not block later loadPosts calls.
    		loadingPosts = false;
    		loadMode = 0;
    		
    		// Refresh and hot-post loads can run at the same time, so progress and the pull
    		// indicators stop only when both flags are false, whichever response comes last.
    		if(!loadingPosts && !loadingHotPosts){
    			getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
			    		postListView.stopLoadMore();
			    		postListView.stopRefresh();
					}
				});
    		}
		}
		
	};
	
	/**
	 * 置顶帖子加载回调函数
	 * */
	private INetResponse hotPostResponse = new INetResponse() {
		
    	@Override
		public final void onResponse(final INetRequest req, JsonValue response) {
			if(!Methods.isFragmentActive(CommunityPostListFragment.this)){ 
				return;
			}
			
    		LogU.verbose("CommunityPostListFragment", "mFetchHotPostResp", "here is the return:");
    		if(response != null){
    			Logger.json(response.toJsonString());
    		}
    		
    		final JsonObject object = (JsonObject)response;

    		if(!ServiceError.handleError(object, true))
    		{
    			// load error
    			
    			if(postAdapter.getCount() == 0){ // list is still empty, show error view
    				getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							postListView.setErrorViewVisible(true);
							postListView.setPullLoadEnable(false);
						}
					});
    			}
    		}
    		else
    		{
    			//load success
    			synchronized(CommunityPostListFragment.this){
    			if(hotPosts == null){
    				hotPosts = new ArrayList<CommunityPostListItemBase>();
    			}
    			// The hot list is replaced on every load, with a new header always at index 0.
    			hotPosts.clear();
    			
				CommunityPostListItemHeaderLine item = new CommunityPostListItemHeaderLine();
				item.iconRes = R.drawable.ic_top_post_item_message;
				item.text = FinanceApplication.getCurrentApplication().getString(R.string.community_post_list_header_text_hot);
				hotPosts.add(item);
    			
    			hotPosts.addAll(DataParser.parsePosts(object.getJsonArray("data")));
    			// Every parsed hot post gets its deleted flag set here.
    			CommunityPostListFragment.markPostsFlag(hotPosts);
    			}
    			updatePostList();
    		}
    		
    		// Unlike normalPostResponse, this callback has no mode to reset and only clears its
    		// own in-flight flag.
    		loadingHotPosts = false;
    		
    		if(!loadingPosts && !loadingHotPosts){
    			getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
			    		postListView.stopLoadMore();
			    		postListView.stopRefresh();
					}
				});
    		}
		}
	};
	
	/**
	 * 贴吧类别加载回调函数
	 * */
	private INetResponse categoriesResponse = new INetResponse() {
		
		@Override
		public final void onResponse(final INetRequest req, JsonValue response) {
			
			if(!Methods.isFragmentActive(CommunityPostListFragment.this)){ 
				return;
			}
			
			// Returns before logging, since toJsonString is called on the response below.
			if(response == null){
				return;
			}
    		LogU.verbose("CommunityPostListFragment", "mFetchCategoriesResp", "here is the return:");
    		Logger.json(response.toJsonString());
    		
    		JsonObject object = (JsonObject)response;

    		if(!ServiceError.handleError(object, true))
    		{
    			// load error
    			
    		}
    		else
    		{
    			//load success
    			if(blockInfos == null){
    				blockInfos = new ArrayList<PostBlockInfo>();
    			}
    			blockInfos.clear();

    			// The synthetic "all" entry keeps blockId 0, so selecting it sets categoryId to 0
    			// and the compose button skips it by using index 1.
    			PostBlockInfo basicBlockInfo = new PostBlockInfo();
    			basicBlockInfo.blockName = getString(R.string.community_post_category_title_all);
    			blockInfos.add(basicBlockInfo);
    			// 通过JSON数据返回的列表新增贴吧
    			blockInfos.addAll(DataParser.parseBlocks(object.getJsonArray("blockList")));
    			
    			// update selected category name
    			
    			for(PostBlockInfo b  : blockInfos){
    				// If no block matches categoryId, categoryName keeps its earlier value, which
    				// onCreate sets only for category 0.
    				if(b.blockId == categoryId){
    					categoryName = b.blockName;
    					break;
    				}
    			}
    			
    			// Touches views, so it runs on the UI thread; the adapter gets the blockInfos list
    			// itself.
    			getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						categoryTitleView.setText(categoryName);
						categoryAdapter.setItems(blockInfos);
					}
				});
    			
    		}
		}
	};
	
	//////////////////////////////////////////////////////////////////////////////////
	// ui callbacks
	
	private XListView.IXListViewListener listListener = new XListView.IXListViewListener() {
		
		@Override
		public final void onRefresh() {
			// A refresh reloads page 0 of the latest posts; hot posts reload only in the
			// all-categories view, which is the only view where updatePostList shows them.
			loadPosts(2);
			if(categoryId == 0){	//在全部版块下刷新同时刷新推荐帖
				loadHotPosts();
			}
		}
		
		@Override
		public final void onLoadMore() {
			loadPosts(1);
		}

		public final void onVisibleItemCountChanged(int currentVisibleItemCount) {
			
		}
	};
	
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		
		// Limits the end-of-list toast to one per 2 seconds while the user keeps scrolling at the
		// bottom.
		boolean toastShown;
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		        int totalItemCount) {
			// If the last item is SHOWN, a message pops up.
			if (!toastShown && hasMorePosts && firstVisibleItem > 0 && 
					(firstVisibleItem + visibleItemCount == totalItemCount)) {
					// Example: firstVisibleItem 5, visibleItemCount 7 and totalItemCount 12 means
					// the last row is visible; firstVisibleItem > 0 keeps a short list that fits
					// on screen from showing it.
					Toast.makeText(getActivity(), R.string.stoke_toast_no_more_post, Toast.LENGTH_SHORT).show();                      							 
					toastShown = true;
					// Clears the throttle after 2000 ms on the handler's thread.
					AppInfo.getHandler().postDelayed(new Runnable() {
	                    public void run() {
		                     toastShown = false;
	                         }
                     }, 2000L);
			}
		}
	};
	
	private CommunityPostListAdapter.IListDataReloadProxy dataReloadProxy = new CommunityPostListAdapter.IListDataReloadProxy() {
		
	};
	
	//////////////////////////////////////////////////////////////////////////////////
	// broadcast actions
	
	private BroadcastReceiver postChangeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(context != null && intent != null){
				// A postId of 0 (extra missing) is ignored by removePost, which only acts on
				// positive IDs.
				if("com.meltavex.finance.android.action_event_community_post_deleted".equals(intent.getAction())){						
					int removePostId = intent.getIntExtra("postId", 0);
					removePost(removePostId);
				}else if("com.meltavex.finance.android.action_event_community_post_comment_num_changed".equals(intent.getAction())){
					int postId = intent.getIntExtra("postId", 0);
					// updateCommentCount acts only when the adjustment is positive, so a missing
					// extra (0) or a negative value changes nothing.
					int commentNumAdjustment = intent.getIntExtra("commentNumAdjustment", 0);
					
					updateCommentCount(postId, commentNumAdjustment);
					
				}
			}
		}
	};
	
	//////////////////////////////////////////////////////////////////////////////////
	// Fragment override methods
	
	@Override
	protected final View findContentViewById(int id) {
		// Returns null until contentView exists, so initViews depends on being called after the
		// content view is inflated.
		if(contentView != null){
			return contentView.findViewById(id);
		}else{
			return null;
		}
	}

	/**
	 * 根据帖子ID删除帖子
	 * */
	protected final void removePost(final int postId) {
		
		// Removal runs on a new thread holding the fragment lock, and the adapter is refreshed
		// only if something was removed.
		if(postId > 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized(CommunityPostListFragment.this){
					List<CommunityPostListItemBase>[] postLists = new List[]{
							latestPosts,
							hotPosts
					};
					
					boolean removed = false;
					
					for(List<CommunityPostListItemBase> list : postLists){
						if(list != null){
							// Iterates backwards so that list.remove(i) does not shift items not
							// yet checked; every matching copy is removed, in both lists.
							for(int i = list.size() - 1; i >= 0; i--){
								if(list.get(i).getType() == 0){ // post item
									CommunityPostListItemPost post = (CommunityPostListItemPost)list.get(i);
									if(post != null && post.postId == postId){
										list.remove(i);
										removed = true;
									}
								}
							}
						}
					}
					
					if(removed){
						updatePostList();
					}
					}
				}
			}).start();
		}
	}

	protected final void loadPosts(int loadmode)
	{
		// A call made while a load is in flight is dropped, along with its mode. Pages are
		// requested 10 items at a time, and pageIndex is the value that a successful response then
		// advances.
		if(!loadingPosts){
			loadingPosts = true;
			loadMode = loadmode;
			
			if(loadMode == 2){ // 刷新页
				pageIndex = 0; // 重置页码
				hasMorePosts = false; // 设置默认值
    		}
			//获取具体版块帖子信息
			ServiceProvider.getTopicList(categoryId, pageIndex, 10, normalPostResponse);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// UI life cycle
	
	@Override
	protected final int getLayoutId() {
		return R.layout.community_fragment_post_list;
	}
	
	@Override
	protected final void beforeInflate() {
		super.beforeInflate();
	}

	@Override
	protected final void initViews() {
		// layoutInflater is set in onCreate, so this needs onCreate to run first; the popup width
		// comes from a dimension resource and its height wraps the list.
		View layout = layoutInflater.inflate(R.layout.community_common_window, null);
		categoryPopup = new PopupWindow(layout, getResources().getDimensionPixelOffset(R.dimen.community_common_window_width), LayoutParams.WRAP_CONTENT);
		categoryListView = (ListView)layout.findViewById(R.id.common_window_list);
		
		categoryAdapter = new CommonAdapter(getActivity(), null, R.layout.community_common_window_list_item){

			@Override
			public final void convert(CommonAdapter$ViewHolder viewHolder, Object item, int position) {
				PostBlockInfo block = (PostBlockInfo)item;
				if(viewHolder != null && block != null){
					viewHolder.setText2(R.id.common_window_list_item_title, block.blockName);
				}
			}
			
		};
		
		categoryListView.setAdapter(categoryAdapter);
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				
				// Positions map directly onto blockInfos, so index 0 is the synthetic "all" entry
				// and selects categoryId 0.
				if(blockInfos != null && position < blockInfos.size()){
					categoryId = blockInfos.get(position).blockId;
					if(categoryId == 0){
						categoryName = getResources().getString(R.string.community_post_category_title_all);
					}else{
						categoryName = blockInfos.get(position).blockName;	
					}
					// reset here
					categoryTitleView.setText(categoryName);
					// Reset here as well as in loadPosts; if a load is already running,
					// loadPosts(2) is ignored and the new category is loaded only on a later
					// refresh.
					pageIndex = 0;
					showProgress();
					loadPosts(2);
					if(categoryId == 0){	//在全部版块下增加请求推荐帖
						loadHotPosts();
					}
				}
				categoryPopup.dismiss();
			}
			
		});
		
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setFocusable(true);
		// 点window外面要消失，需设一个背景图片，否则没反应。
		Drawable dw = new BitmapDrawable(); 
		categoryPopup.setBackgroundDrawable(dw);
		categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				categoryTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.im_drop_arrow, 0);
			}
		});
		
		postListView = (XListView)findContentViewById(R.id.post_list);
		// Starts empty; items arrive only through updatePostList.
		postAdapter = new CommunityPostListAdapter(getActivity(), null, false);
		postListView.setAdapter(postAdapter);
		postListView.setPullLoadEnable(false); // disable "load more" temporarily
		postAdapter.setDataReloadProxy(dataReloadProxy);
		
		categoryTitleView = (TextView)findContentViewById(R.id.top_bar_center_title);
		categoryTitleView.setText(categoryName);
		
		backButton = (ImageView)findContentViewById(R.id.top_bar_left_button);
		composeButton = (ImageView)findContentViewById(R.id.compose_post_button);
		
	}

	@Override
	protected final void onViewsReady() {
		super.onViewsReady();
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		
		categoryTitleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				categoryTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
				categoryPopup.showAsDropDown(categoryTitleView);
			}
		});
		postListView.setXListViewListener(listListener);
		postListView.setOnScrollListener(scrollListener);
		postListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position,
					long id) {
				position--; // adjust for the list header
				// The XListView header takes row 0, so tapping row 3 opens adapter item 2;
				// header-line items are skipped by the instanceof check.
				if(position >= 0 && position < postAdapter.getCount()){
					Object item = postAdapter.getItem(position);
					if(item instanceof CommunityPostListItemPost){
						CommunityPostListItemPost post = (CommunityPostListItemPost)postAdapter.getItem(position);

						CommunityPostDetailsFragment.startPostDetailsForResult(getActivity(), post.postId, post.title);
					}
				}
			}
		});
		
		View.OnClickListener composeNewPostClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A concrete category opens the editor for itself; the all view falls back to the
				// first real block, and only once the block list has loaded.
				if(categoryId != 0){
					CommunityEditPostFragment.openForResult(getActivity(), categoryId, categoryName);
				}else{// 在全部页面时，选取版块列表中的第一个默认贴吧开始编辑
					if(blockInfos != null && blockInfos.size() > 1){
						PostBlockInfo block = blockInfos.get(1); // index 0 is for "All" block info
						CommunityEditPostFragment.openForResult(getActivity(), block.blockId, block.blockName);
					}else{
						LogU.error("CommunityPostListFragment", "composeNewPostClickListener", "no available default block info for starting Edit Post page!!!");
					}
				}
			}
		};
		composeButton.setOnClickListener(composeNewPostClickListener);
		
		// register broadcast
		if(!autoRefreshEnabled && Methods.isFragmentActive(this)){
			// Registered once per view lifetime; both actions go to postChangeReceiver.
			autoRefreshEnabled = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.meltavex.finance.android.action_event_community_post_comment_num_changed");
			filter.addAction("com.meltavex.finance.android.action_event_community_post_deleted");
			getActivity().registerReceiver(postChangeReceiver, filter);
		}
	}

	@Override
	public void onDestroyView() {
		// Mirrors the registration in onViewsReady so the receiver does not outlive the view.
		if(autoRefreshEnabled && Methods.isFragmentActive(this)){
			autoRefreshEnabled = false;
			getActivity().unregisterReceiver(postChangeReceiver);
		}
		super.onDestroyView();
	}

	@Override
	protected final void onRetryClick() {
		// Reloads the category list as well, since categoriesResponse ignores a failed load and
		// has no retry of its own.
		ServiceProvider.getBlockList(categoriesResponse);
		loadPosts(2);
		if(categoryId == 0){
			loadHotPosts();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing argument bundle leaves categoryId at 0 but categoryName null, so the title
		// stays empty until the block list arrives.
		pageIndex = 0;
		layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bundle bundle = getArguments();
		if(bundle != null){
			categoryId = bundle.getInt("categoryId", 0);
			if(categoryId == 0){ // none - category for all
				categoryName = getResources().getString(R.string.community_post_category_title_all);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case 128: // edit post
			{
				// Code 128 is the edit-post request; a successful result refreshes the latest
				// posts but not the hot posts.
				if(resultCode == Activity.RESULT_OK){
					loadPosts(2);
				}
			}
				break;
			default:
				break;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// logical data management
	
	/**
	 * 更新Post List, 不包括加载推荐帖
	 * */
	protected final void updatePostList() {
		// Copies both lists into a fresh list under the lock, so the adapter never shares a list
		// that background threads change.
		final LinkedList<CommunityPostListItemBase> list = new LinkedList<CommunityPostListItemBase>();
		synchronized(this){
		// Hot posts, header included, come first and only for category 0; the latest posts follow.
		if(categoryId == 0 && hotPosts != null){
			list.addAll(hotPosts);
		}
		if(latestPosts != null){
			list.addAll(latestPosts);
		}
		}
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				postAdapter.setItems(list);               

				// An empty result does not call notifyLoadSuccess, so an error view shown earlier
				// stays visible.
				if(list.size() > 0){
					postListView.notifyLoadSuccess();
				}
			}
			
		});
	}
	
	/**
	 * 加载推荐帖信息
	 * */
	protected final void loadHotPosts(){
		// Only one hot-post request runs at a time; the response replaces the whole hot list.
		if(!loadingHotPosts){
			loadingHotPosts = true;
			ServiceProvider.getHotTopics(3, hotPostResponse);
		}
	}
	
	protected final boolean isAllCategory(){
		return categoryId == 0;
	}
	
	/**
	 * 更新评论数量
	 * @param postId 帖子编号
	 * @param commentAdjustCount 更新前后评论数差值
	 * */
	protected final void updateCommentCount(final int postId, final int commentAdjustCount){
		// Like removePost, this updates every matching item in both lists on a background thread,
		// then refreshes the adapter only if an item changed.
		if(postId > 0 && commentAdjustCount > 0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized(CommunityPostListFragment.this){
					List<CommunityPostListItemBase>[] postLists = new List[]{
							latestPosts,
							hotPosts
					};
					
					boolean updated = false;
					
					for(List<CommunityPostListItemBase> list : postLists){
						if(list != null){
							for(int i = 0; i < list.size(); i++){
								if(list.get(i).getType() == 0){ // post item
									CommunityPostListItemPost post = (CommunityPostListItemPost)list.get(i);
									if(post != null && post.postId == postId){
										// Example: commentNum 4 with an adjustment of 2 becomes 6
										// in each list that holds the post.
										post.commentNum = post.commentNum + commentAdjustCount;
										updated = true;
									}
								}
							}
						}
					}
					
					if(updated){
						updatePostList();
					}
					}
				}
			}).start();
		}
	}
}
