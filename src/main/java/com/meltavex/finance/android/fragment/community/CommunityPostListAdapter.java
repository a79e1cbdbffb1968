/*
 * Backs a community list of mixed rows (posts, replies, deleted favorites, replies on deleted
 * posts and header lines) by binding each row to one of five layouts. PostListMultiItemTypeSupport
 * maps an item's type number to a view type and a layout, and convert fills that layout's views.
 * On post and reply rows it also wires delete buttons that call a service and, when the response
 * counts as success, remove the row through the app handler. A broadcast receiver, registered in
 * the constructor when autoCharge is true, listens for post-deleted and comment-count-changed
 * actions and updates matching post rows. Callers that had the receiver registered should call
 * unregisterReceiver when done; finalize also calls it.
 */
package com.meltavex.finance.android.fragment.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.util.Pair;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.MultiItemTypeSupport;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.DialogUtils;
import com.meltavex.finance.android.utils.LogU;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 社区帖子列表的adapter，支持多种条目类型
 */
public class CommunityPostListAdapter extends CommonAdapter {
	
	/**
	 * Broadcast action that carries "postId" and "commentNumAdjustment" int extras; the receiver
	 * adds the adjustment to the comment count of matching post rows.
	 */
	private static final String ACTION_POST_COMMENT_NUM_CHANGED = "com.meltavex.finance.android.action_event_community_post_comment_num_changed";
	/**
	 * Broadcast action that carries a "postId" int extra; the receiver removes every post row with
	 * that id.
	 */
	private static final String ACTION_POST_DELETED = "com.meltavex.finance.android.action_event_community_post_deleted";
	
	/**
	 * Delegates with autoCharge set to true, so a non-null context gets the broadcast receiver
	 * registered.
	 */
	public CommunityPostListAdapter(Context context, List datas) {
		this(context, datas, true);
	}
	
	/**
	 * Used to register and unregister the receiver, and to show the confirm dialogs and success
	 * toasts.
	 */
	protected Context	mContext		= null;
	
	/**
	 * Set when the receiver is registered and cleared before unregistering, so unregisterReceiver
	 * only unregisters once.
	 */
	private boolean		receiverRegistered	= false;
	
	/**
	 * Dispatches on the intent's action to the two list updaters and ignores any other action;
	 * both updaters defer their list changes to the app handler.
	 */
	private BroadcastReceiver receiver             = new BroadcastReceiver () {

		@Override
		public void onReceive ( Context context , Intent intent ) {
			if ( context == null || intent == null )
				return;

			if (ACTION_POST_DELETED.equals ( intent .getAction () )) {
				final int postId = intent .getIntExtra ( "postId" , 0 );
				removePostsById(postId);
			}else if(ACTION_POST_COMMENT_NUM_CHANGED.equals ( intent.getAction () )){
				final int postId = intent.getIntExtra("postId", 0);
				final int commentNumAdjustment = intent.getIntExtra("commentNumAdjustment", 0);
				adjustCommentNum(postId, commentNumAdjustment);
			}

		}
		
	};
	
	
	/**
	 * When autoCharge is false or context is null, no receiver is registered and broadcasts have
	 * no effect on this list. The type support passed to the super constructor decides each row's
	 * view type and layout.
	 */
	public CommunityPostListAdapter(Context context, List datas, boolean autoCharge) {
		super(context, datas, new PostListMultiItemTypeSupport ());
		
		mContext = context;
		
		if ( autoCharge && mContext != null ) {
			receiverRegistered = true;
			IntentFilter filter = new IntentFilter ();
			filter.addAction ( ACTION_POST_COMMENT_NUM_CHANGED );
			filter.addAction ( ACTION_POST_DELETED );
			mContext.registerReceiver ( receiver , filter );
		}
	}
	
	
	public final void setDataReloadProxy(IListDataReloadProxy proxy){}
	
	@Override
	@SuppressWarnings("unchecked")
	public final void convert(final com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder holder, Object dataItem, final int position) {
		final CommunityPostListItemBase inputItem = (CommunityPostListItemBase) dataItem;
		final int viewType = inputItem .getType();
		
		switch (viewType){
		case CommunityPostListItemBase.TYPE_POST:
			final CommunityPostListItemPost communityPostListItemPost = (CommunityPostListItemPost) inputItem;
			// If the holder or item is null, this logs the holder, item and position and leaves
			// the row unbound.
			if (holder == null || communityPostListItemPost == null){
				LogUtils .error ( "CommunityPostListAdapter" , "convertItemPost :: argument holder or item is NULL!!!" );
				LogUtils .error ( "CommunityPostListAdapter" , String.format("convertItemPost :: holder is : %s", String.valueOf(holder)) );
				LogUtils .error ( "CommunityPostListAdapter" , String.format("convertItemPost :: item is : %s", String.valueOf(communityPostListItemPost)) );
				LogUtils .error ( "CommunityPostListAdapter" , String.format("convertItemPost :: position is : %d", position) );
				break;
			}
			
			// The author avatar shows the default background color both while loading and when
			// loading fails.
			final LoadOptions authorImageLoadOptions = new LoadOptions();
			authorImageLoadOptions .placeholderResId = R.color.default_image_background;
            authorImageLoadOptions .errorResId = R.color.default_image_background;
            final RoundedImageView image = (RoundedImageView)holder.findView(R.id.id_message_list_item_post_container_user_picture);
            image .load(communityPostListItemPost .author .imageUrl, authorImageLoadOptions, null);

            holder.setText2(R.id.id_message_list_item_post_container_user_name, communityPostListItemPost .author .name);


            /**
             *
             * tag
             */

            TextView[] tagsTV = new TextView[]{
                    (TextView) holder.findView(R.id.id_community_list_item_post_container_tags_first),
                    (TextView) holder.findView(R.id.id_community_list_item_post_container_tags_second),
                    (TextView) holder.findView(R.id.id_community_list_item_post_container_tags_third)};
            // Shows up to three tags. Example: with two tags, the first two views get text and
            // become visible, and the loop ends with i at 2, so the next loop hides only the third
            // view. With five tags, only the first three are shown.
            if (communityPostListItemPost .tags != null && communityPostListItemPost .tags .length > 0){

                int targetLength = communityPostListItemPost .tags .length < tagsTV .length ? communityPostListItemPost .tags .length : tagsTV .length;

                int i;
                for (i = 0; i < targetLength; i++){
                    if (tagsTV[i] != null){
                        tagsTV[i] .setText (communityPostListItemPost .tags[i]);
                        tagsTV[i] .setVisibility(View.VISIBLE);
                    }
                }



                // 长度不够的部分，统统GONE掉
                for (; i < tagsTV .length; i++){
                    if (tagsTV[i] != null){
                        tagsTV[i].setVisibility(View.GONE);
                    }
                }
            }else{
                // With no tags, all three views are hidden; 3 is the length of tagsTV.
                for (int i = 0; i < 3; i++){
                    if (tagsTV[i] != null){
                        tagsTV[i] .setVisibility(View.GONE);
                    }
                }
            }


            /**
             *
             * title
             */
            final TextView title = (TextView)holder.findView(R.id.id_community_list_item_post_container_title);
            title .setText (communityPostListItemPost .title);

            // Badge type 2 puts the top icon to the left of the title. Any other value clears the
            // icon, so a reused view does not keep it.
            if ( communityPostListItemPost .badgeType == 2 )
            	title .setCompoundDrawablesWithIntrinsicBounds(com.meltavex.finance.android.R.drawable.community_post_list_item_top, 0, 0, 0);
            else
            	title .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                   




            /*
             *
             * for general posts
             */

            final TextView summary = (TextView)holder.findView(R.id.id_community_list_item_post_container_summary);
            // Deleted posts show neither summary nor cover, even when those fields are filled.
            if(communityPostListItemPost .deleted || Methods.isBlank ( communityPostListItemPost .summary )){
            	summary.setVisibility(View.GONE); 
            }else{
            	summary.setText (communityPostListItemPost .summary);
            	summary.setVisibility(View.VISIBLE);
            }
            
            final LoadOptions coverLoadOptions = new LoadOptions();
            coverLoadOptions .placeholderResId = R.color.default_image_background;
            coverLoadOptions .errorResId = R.color.default_image_background;
            
            final AutoAttachRecyclingImageView cover = (AutoAttachRecyclingImageView)holder .findView(R.id.id_community_list_item_post_container_cover);
            if(TextUtils.isEmpty ( communityPostListItemPost.coverUrl ) || communityPostListItemPost .deleted){
            	cover .setVisibility(View.GONE);
            }else{
            	cover .load(communityPostListItemPost .coverUrl, coverLoadOptions, null);
            	cover .setVisibility(View.VISIBLE);
            }
            

            // The post time is a long turned into relative text by Methods.formatRelativeTime. The
            // comment count shown here is the value that adjustCommentNum raises.
            holder.setText2(R.id.id_community_list_item_post_container_date, Methods.formatRelativeTime(communityPostListItemPost .time));
            holder.setText2(R.id.id_community_list_item_post_container_comment_number, String.valueOf(communityPostListItemPost .commentNum));

            /**
             * 这里，则需要判断是否为当前用户自己的，来决定删除为可见或是gone
             * 若是当前用户自己，则需要在对应的删除部分添加上点击事件来实现帖子的删除
             */
            if (communityPostListItemPost .author != null && communityPostListItemPost .author .id == UserInfo.getInstance().getUserId()){

                final int postId = communityPostListItemPost .postId;

                holder.setVisibility2(R.id.id_community_list_item_post_container_delete_status, View.VISIBLE);
                holder.setOnClickListener2(R.id.id_community_list_item_post_container_delete_status, new View.OnClickListener () {

                    @Override
                    public void onClick(View v) {

                        // Deletion takes two taps: the delete control opens a confirm dialog, and
                        // only the dialog's confirm listener sends the request.
                        DialogUtils.showConfirmDialog(mContext, mContext.getString ( R.string.community_post_list_delete_post_warning ), null, new View.OnClickListener () {

                            @Override
                            public void onClick(View v) {

                                // 先发删除请求到服务器，收到成功的回复之后，再在客户端本地删除

                                INetResponse response = new INetResponse () {
                                    @Override
                                    public final void onResponse(INetRequest req, JsonValue rsp) {

                                        // A true result from ServiceError.handleErrorWithToast is
                                        // taken as success; on any other result nothing is removed
                                        // locally. The removal and toast are posted to AppInfo's
                                        // handler rather than run inside the response callback.
                                        if ( ServiceError .handleErrorWithToast( (JsonObject) rsp) ){
                                            AppInfo.getHandler().post( new Runnable() {
                                                @Override
                                                public void run() {
                                                    final List items = getItems ();
                                                    // The row is found again by the identity of the
                                                    // bound item, not by the bound position, so the
                                                    // right row goes even if rows moved meanwhile. If
                                                    // the item is already gone (index -1), only the
                                                    // toast shows.
                                                    final int index = items != null ? items.indexOf ( inputItem ) : -1;
                                                    if ( index >= 0 )
                                                        removeItem ( index );
                                                    Toast.makeText(mContext, R.string.community_post_oper_success, Toast.LENGTH_SHORT ).show();
                                                }
                                            });
                                        }
                                    }
                                };

                                // Sends the delete request for the post id captured at bind time;
                                // the response object above handles the reply.
                                CommunityServiceProvider.deleteTopic( response, postId );

                            }
                        }, null );
                    }
                });
            }else{
            	// For other users' posts the control is hidden and made non-clickable, so a reused
            	// view cannot keep the delete listener from a row the user owns.
            	holder.setVisibility2(R.id.id_community_list_item_post_container_delete_status, View.GONE);
            	holder.findView (R.id.id_community_list_item_post_container_delete_status) .setClickable ( false );
            }
            
            break;
        case CommunityPostListItemBase.TYPE_REPLY:
            final CommunityPostListItemReply communityPostListItemReply = (CommunityPostListItemReply) inputItem;

            if (holder == null || communityPostListItemReply == null){

                LogUtils .error("CommunityPostListAdapter", "convertItemPost :: argument holder or item is NULL!!!");
                break;
            }

            RoundedImageView replyAuthorImg = (RoundedImageView)holder.findView(R.id.id_community_list_item_post_container_user_picture);
            // Reply avatars load by URI with no placeholder or error options, unlike the post
            // avatar.
            replyAuthorImg .loadUri(communityPostListItemReply .author .imageUrl);

            holder.setText2(R.id.id_community_list_item_post_container_user_name, communityPostListItemReply .author .name);

            TextView replyTitle = (TextView)holder.findView(R.id.id_community_list_item_post_container_title);
            replyTitle .setText("");
            // Builds "回复了《title》" and colors it from index 3 to the end. The prefix "回复了《" is four
            // characters long, so index 3 is the opening bracket. The color therefore covers the
            // bracket, the title and the closing bracket, and the first three characters keep the
            // default color. The title view is cleared just before the span is appended, so no
            // earlier text stays.
            SpannableString span = new SpannableString("回复了《" + communityPostListItemReply .title + "》");
            span .setSpan(new ForegroundColorSpan(context .getResources().getColor(R.color.community_post_list_adapter_item_reply_title_color)), 3, span .length (), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyTitle .append ( span );

            TextView replySummary = (TextView)holder.findView(R.id.id_community_list_item_post_container_summary);
            replySummary .setText("“" + communityPostListItemReply .message + "”");
            replySummary .setVisibility(View.VISIBLE);

            // Reply time is a string and is shown as given, without the relative formatting used
            // for posts.
            holder.setText2(R.id.id_community_list_item_post_container_date, communityPostListItemReply .time);


            final int replyId = communityPostListItemReply .replyId;

            // Reply rows always show the delete control; there is no check of the author against
            // the current user.
            holder.setVisibility2(R.id.id_community_list_item_post_container_delete_status, View.VISIBLE);
            holder.setOnClickListener2(R.id.id_community_list_item_post_container_delete_status, new View.OnClickListener () {


                @Override
                public void onClick(View v) {


                    DialogUtils.showConfirmDialog(mContext, mContext.getString ( R.string.community_post_list_delete_comment_warning ), null, new View.OnClickListener () {

                        @Override
                        public void onClick(View v) {

                            // 先发删除请求到服务器，收到成功的回复之后，再在客户端本地删除

                            INetResponse response = new INetResponse () {
                                @Override
                                public final void onResponse(INetRequest req, JsonValue rsp) {

                                    if ( ServiceError.handleErrorWithToast ( (JsonObject) rsp ) ){

                                        AppInfo.getHandler().post( new Runnable() {

                                            @Override
                                            public void run() {
                                                // Removes the row at the position captured when this
                                                // view was bound.
                                                removeItem ( position );
                                                Toast.makeText(mContext, R.string.community_post_oper_success, Toast.LENGTH_SHORT ).show();
                                            }
                                        });
                                    }

                                }

                            };

                            // Sends the delete request for the reply id captured at bind time,
                            // only after the user confirms.
                            CommunityServiceProvider.deleteReply( response, replyId );

                        }

                    }, null );

                }
            });
            break;
        case CommunityPostListItemBase.TYPE_DELETED_FAVORITE:
            CommunityPostListItemDeletedFavorite communityPostListItemDeletedFavorite = (CommunityPostListItemDeletedFavorite) inputItem;

            if (holder == null || communityPostListItemDeletedFavorite == null){

                LogUtils .error("CommunityPostListAdapter", "convertItemPost :: argument holder or item is NULL!!!");
                break;
            }

            RoundedImageView favoriteAuthorImg = (RoundedImageView)holder.findView(R.id.id_community_list_item_post_container_user_picture);
            favoriteAuthorImg .loadUri(communityPostListItemDeletedFavorite .author .imageUrl);

            holder.setText2(R.id.id_community_list_item_post_container_user_name, communityPostListItemDeletedFavorite .author .name);

            // The hint text comes from the application context through AppInfo rather than from
            // mContext.
            holder.setText2(R.id.id_community_list_item_post_container_share_deleted_hint, AppInfo.getContext().getString(R.string.community_be_collected_post_has_been_deleted));
            final int favoritePostId = communityPostListItemDeletedFavorite .postId;

            // Unlike posts and replies, this delete button sends its request at once, without a
            // confirm dialog.
            holder.setOnClickListener2(R.id.id_community_list_item_post_container_share_deleted_delete_button, new View.OnClickListener () {

                @Override
                public void onClick(View v) {

                    INetResponse response = new INetResponse () {
                        @Override
                        public final void onResponse(INetRequest req, JsonValue rsp) {

                            if ( ServiceError.handleErrorWithToast ( (JsonObject) rsp ) ){
                                AppInfo.getHandler().post( new Runnable() {
                                    @Override
                                    public void run() {
                                        removeItem ( position );
                                        Toast.makeText(mContext, R.string.community_post_oper_success, Toast.LENGTH_SHORT ).show();
                                    }
                                });
                            }
                        }

                    };

                    // Removes the favorite by the deleted post's id through ServiceProvider, not
                    // CommunityServiceProvider.
                    ServiceProvider.deleteFavoriteTopic( response, favoritePostId );

                }
            });
            break;
        case CommunityPostListItemBase.TYPE_REPLY_DELETED_POST:
            CommunityPostListItemReplyOnDeletedPost communityPostListItemReplyOnDeletedPost = (CommunityPostListItemReplyOnDeletedPost) inputItem;

            // This branch also requires an author, because the avatar and name are read from it.
            if (holder == null || communityPostListItemReplyOnDeletedPost == null || communityPostListItemReplyOnDeletedPost.author == null){

                LogUtils .error("CommunityPostListAdapter", "convertItemPost :: argument holder or item is NULL!!!");
                break;
            }

            RoundedImageView deletedPostAuthorImg = (RoundedImageView)holder.findView(R.id.id_community_list_item_post_container_user_picture);
            deletedPostAuthorImg .loadUri(communityPostListItemReplyOnDeletedPost .author .imageUrl);

            holder.setText2(R.id.id_community_list_item_post_container_user_name, communityPostListItemReplyOnDeletedPost .author .name);
            holder.setText2(R.id.id_community_list_item_post_container_share_deleted_hint, AppInfo.getContext().getString(R.string.community_origin_post_deleted));

            final int deletedPostReplyId = communityPostListItemReplyOnDeletedPost .replyId;
            // As with deleted favorites, there is no confirm dialog; a tap deletes the reply with
            // the id captured at bind time.
            holder.setOnClickListener2(R.id.id_community_list_item_post_container_share_deleted_delete_button, new View.OnClickListener () {

                @Override
                public void onClick(View v) {

                    INetResponse response = new INetResponse () {
                        @Override
                        public final void onResponse(INetRequest req, JsonValue rsp) {

                            if ( ServiceError.handleErrorWithToast ( (JsonObject) rsp ) ){

                                AppInfo.getHandler().post( new Runnable() {

                                    @Override
                                    public void run() {
                                        removeItem ( position );
                                        Toast.makeText(mContext, R.string.community_post_oper_success, Toast.LENGTH_SHORT ).show();
                                    }
                                });
                            }
                        }

                    };

                    CommunityServiceProvider.deleteReply ( response, deletedPostReplyId );
                }
            });
            break;
        case CommunityPostListItemBase.TYPE_HEADER_LINE:

            CommunityPostListItemHeaderLine communityPostListItemHeaderLine = (CommunityPostListItemHeaderLine) inputItem;
            // Header rows have no click handling. An iconRes of 0 leaves the text without an icon.
            if ( holder != null && communityPostListItemHeaderLine != null ){
                TextView headerTV = (TextView)holder.findView(R.id.id_community_post_header_export_text);
                headerTV .setText(communityPostListItemHeaderLine .text);
                headerTV .setCompoundDrawablesWithIntrinsicBounds(communityPostListItemHeaderLine .iconRes, 0, 0, 0);
            }
            break;
        // getType only returns 0 to 4, because the item constructor replaces any other value, so
        // every item matches one of the cases above.
        default:
            break;
        }
		
	}
	
	/**
	 * Post ids of zero or below are ignored, which also covers a broadcast that carries no
	 * "postId" extra, since getIntExtra then returns 0. The list is scanned and the rows removed
	 * in one step on the main handler.
	 */
	protected final void removePostsById(final int postId){
		if(postId <= 0)
			return;
		AppInfo.getHandler ().post ( new Runnable(){
			@Override
            public void run ( ) {
				final List data = getItems ();
				if(data != null){
					final List<Integer> positions = new LinkedList<Integer>();
					for(int i=0; i<data.size (); i++){
						// The type is checked before the cast because other row classes would fail
						// it. Matches are collected first, because removing rows while indexing
						// forward would skip rows.
						if(((CommunityPostListItemBase)data.get (i)).getType () == CommunityPostListItemBase.TYPE_POST){
							final CommunityPostListItemPost postData = (CommunityPostListItemPost)data.get (i);
							if(postData != null && postData.postId == postId)
								positions.add (i);
						}
					}
					// Removed from the last index back, so no removal shifts a row still to come.
					Collections.reverse ( positions );
					// Example: matches at 2 and 5 become 5, then 2. Removing 5 first leaves row 2
					// in place; removing 2 first would shift the second match to index 4.
					for(int pos : positions){
						removeItem ( pos );
					}
				}
            }
			
		});
	}
	
	
	
	/**
	 * Unregisters when the adapter is collected. Because of the receiverRegistered flag, this does
	 * nothing if unregisterReceiver already ran.
	 */
	@Override
    protected void finalize ( ) throws Throwable {
		unregisterReceiver ();
	    super .finalize ();
    }


	/**
	 * Calling it again, or on an adapter that never registered, does nothing because of the
	 * receiverRegistered flag.
	 */
	public final void unregisterReceiver(){
		if ( mContext != null && receiverRegistered ){
			receiverRegistered = false;
			mContext.unregisterReceiver ( receiver );
		}
	}
	
	/**
	 * Only positive adjustments are applied. A zero or negative amount, or a post id of zero or
	 * below, returns at once. Like removePostsById, it scans and applies the changes in one step
	 * on the main handler.
	 */
	protected final void adjustCommentNum(final int postId, final int commentNumAdjustment){
		if(postId <= 0 || commentNumAdjustment <= 0)
			return;
		AppInfo.getHandler ().post ( new Runnable(){
			@Override
            public void run ( ) {
				final List data = getItems ();
				if(data != null){
					// Each pair keeps a matching row's index together with its item, so setItem
					// can write the updated item back at that index. Order does not matter here
					// because no row moves.
					final List<Pair<Integer, CommunityPostListItemPost>> positions = new LinkedList<Pair<Integer, CommunityPostListItemPost>>();
					for(int i=0; i<data.size (); i++){
						if(((CommunityPostListItemBase)data.get (i)).getType () == CommunityPostListItemBase.TYPE_POST){
							final CommunityPostListItemPost postData = (CommunityPostListItemPost)data.get (i);
							if(postData != null && postData.postId == postId)
								positions.add (new Pair<Integer, CommunityPostListItemPost>(i, postData));
						}
					}
					for(Pair<Integer, CommunityPostListItemPost> pair : positions){
						// The count is changed in place on the item, and setItem then stores the
						// item at the same index. Example: a count of 7 with an adjustment of 2
						// becomes 9.
						if(pair.second instanceof CommunityPostListItemPost)
							pair.second.commentNum += commentNumAdjustment;
						setItem ( pair.first , pair.second );
					}
				}
            }
			
		});
	}
	
	
	
	
	/**
	 * 根据条目类型给出view类型和对应的布局
	 */
	public static class PostListMultiItemTypeSupport implements MultiItemTypeSupport{
		
		@Override
		public final int getItemViewType(int position, Object obj) {
			// A null item falls back to TYPE_POST (0), and the case is logged.
			int result = CommunityPostListItemBase.TYPE_POST;
			CommunityPostListItemBase item = (CommunityPostListItemBase) obj;
			if(item != null )
				result = item.getType();
			else{
				LogU.error("PostListMultiItemTypeSupport", "getItemViewType", "the given argument communityPostListItemBase is NULL! return 0, which might cause some errors later. position == %d", position);
			}
			return result;
		}
		

		@Override
		public final int getViewTypeCount() {
			// Five view types, matching the type constants 0 to 4 that getItemViewType returns.
			return 5;
		}
		
		@Override
		public final int getItemLayoutId(int position, Object obj) {

			
			// Stays 0 only if no case matches, which the type range kept by the item constructor
			// rules out.
			int result = 0;

			CommunityPostListItemBase item = (CommunityPostListItemBase) obj;
			
			switch(item.getType()){
			case CommunityPostListItemBase.TYPE_POST:
				result = R.layout.community_post_list_item_post;
				break;
			case CommunityPostListItemBase.TYPE_DELETED_FAVORITE:
				result = R.layout.community_post_list_item_share_deleted;
				break;
			case CommunityPostListItemBase.TYPE_REPLY:
				result = R.layout.community_post_list_item_reply;
				break;
			case CommunityPostListItemBase.TYPE_REPLY_DELETED_POST:
				result = R.layout.community_post_list_item_reply_deleted;
				break;
			case CommunityPostListItemBase.TYPE_HEADER_LINE:
				result = R.layout.community_post_list_item_header_like;
				break;
			}

			return result;
		}

	}

	
	public static abstract class CommunityPostListItemBase{
		/**
		 * Starts as the same TYPE_POST that the constructor uses as its fallback.
		 */
		private int type = TYPE_POST;
		
		/**
		 * These values are also the adapter's view types, so they have to stay within 0 and one
		 * less than getViewTypeCount.
		 */
		public final static int TYPE_POST					 = 0; // 帖子
		public final static int TYPE_DELETED_FAVORITE		 = 3; // 已删除的收藏帖子
		public final static int TYPE_REPLY					 = 2; // 的回复
		public final static int TYPE_REPLY_DELETED_POST      = 4; // 已删除的回复的帖子
		public final static int TYPE_HEADER_LINE			 = 1; // 头部标识

		/**
		 * 非法的类型会被记录并替换为TYPE_POST
		 */
		protected CommunityPostListItemBase(int type){
			
			// Accepts exactly 0 to 4, the range of the five constants. Adding a type means
			// changing this bound, getViewTypeCount and getItemLayoutId together.
			if(type <= 4 && type >=0)
				this.type = type;
			else {
				
				LogUtils .error("CommunityPostListItemBase", "the type given to the constructor is invalid!!! some errors are gonna happen!!! the type is: " + String .valueOf(type));
				this.type = TYPE_POST;
			}
				
		}
		
		public final int getType(){
			return this.type;
		}
	}
	
	/**
	 * Each subclass fixes its type in its no-argument constructor, and convert relies on that type
	 * to pick the subclass to cast to.
	 */
	public static class CommunityPostListItemPost extends CommunityPostListItemBase{

		public CommunityPostListItemPost ( ) {
			super ( TYPE_POST );
		}
		/**
		 * Matched against the "postId" broadcast extra, and sent to deleteTopic.
		 */
		public int postId;
		/**
		 * Its id is compared with the current user's id to decide whether the delete control
		 * shows.
		 */
		public CommunityPostListAdapter.UserData author;
		public String title;
		public int badgeType; // type of post, an icon is shown on the title for type 2
		/**
		 * Only the first three tags are displayed.
		 */
		public String[] tags;
		public String summary;
		public String coverUrl;
		public boolean pinned;
		/**
		 * Passed to Methods.formatRelativeTime for the date label.
		 */
		public long time;
		/**
		 * Displayed as text and raised by adjustCommentNum.
		 */
		public int commentNum;
		/**
		 * When true, the summary and cover are hidden.
		 */
		public boolean deleted;
		public int status;
		
	}
	
	public static class CommunityPostListItemDeletedFavorite extends CommunityPostListItemBase{

		public CommunityPostListItemDeletedFavorite ( ) {
			super ( TYPE_DELETED_FAVORITE );
		}
		/**
		 * Sent to deleteFavoriteTopic when the row's delete button is tapped.
		 */
		public int postId;
		public CommunityPostListAdapter.UserData author;
		public int status;
		
	}
	
	
	public static class CommunityPostListItemHeaderLine extends CommunityPostListItemBase{

		public CommunityPostListItemHeaderLine ( ) {
			super ( TYPE_HEADER_LINE );
		}
		public String text;
		/**
		 * Drawable resource shown to the left of the header text; 0 shows none.
		 */
		public int iconRes;
		
	}
	
	public static class CommunityPostListItemReply extends CommunityPostListItemBase{

		public CommunityPostListItemReply ( ) {
			super ( TYPE_REPLY );
		}
		public int postId;
		/**
		 * Sent to deleteReply after the user confirms.
		 */
		public int replyId;
		public CommunityPostListAdapter.UserData author;
		public String title;
		public String message;
		/**
		 * Shown as given, unlike a post's long timestamp.
		 */
		public String time;
		
	}
	
	public static class CommunityPostListItemReplyOnDeletedPost extends CommunityPostListItemBase{

		public CommunityPostListItemReplyOnDeletedPost ( ) {
			super ( TYPE_REPLY_DELETED_POST );
		}
		public int postId;
		/**
		 * Sent to deleteReply without a confirm dialog.
		 */
		public int replyId;
		public CommunityPostListAdapter.UserData author;
		public int status;
		
	}
	
	/**
	 * Gives the avatar and name for every row type except the header; the id is compared with the
	 * current user only for post rows.
	 */
	public static class UserData{
		public int id;
		public String imageUrl;
		public String name;
	}
	
	
	
	public interface IListDataReloadProxy{
		
	}
	

}
