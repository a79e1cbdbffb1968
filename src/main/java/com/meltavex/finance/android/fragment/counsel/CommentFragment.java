/*
 * Shows a product's comments in a pull-to-refresh list and reports a sent comment back to the
 * launching activity. initViews reads the product id, wires the list and a CommentPresenter, and
 * starts the first fetch. The presenter then calls back through appendComments, showCommentPages,
 * fail and onSendSuccess. appendComments adds a batch to the rows and decides whether load-more
 * stays on, while showCommentPages replaces every row. Both post their work to the UI thread and
 * do nothing once the fragment has no activity.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalTitleActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.base.BaseTitleFragment;
import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter$CommentItem;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenter$CommentSendCallback;
import com.meltavex.finance.android.fragment.counsel.view.CommentIView;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.CommonHeadView;
import com.meltavex.finance.android.view.XListView;
import com.meltavex.finance.android.view.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseTitleFragment implements CommentPresenter$CommentSendCallback, CommentIView,XListView.IXListViewListener{
	
	XListView listView;
	TextView emptyView;
	private CommentLayout commentLayout;
	private List commentList = new ArrayList();
	/**
	 * Starts the fragment in a TerminalTitleActivity for a result with request code 1000.
	 * onSendSuccess sets RESULT_OK, so the caller can tell that a comment was sent.
	 */
	public static void launch(Activity activity,long productId){
		Bundle args = new Bundle();
		args.putLong("productId",productId);
		TerminalTitleActivity.startForResult(activity, CommentFragment.class, args, 1000);
	}
	private CommentPresenter presenter;
	private long productId;
	@Override
	protected int getLayoutId() {
		return R.layout.comment_fragment;
	}

	@Override
	protected void initViews() {
		Bundle args = getArguments();
		if(args!=null){
			// Without arguments productId stays 0, and that value still goes to the presenter.
			productId = args.getLong("productId");
		}
		View view = rootLayout.findViewById(R.id.title_ll);
		emptyView = (TextView) rootLayout.findViewById(R.id.comment_empty);
		listView = (XListView) rootLayout.findViewById(R.id.comment_list);
		commentLayout = (CommentLayout) rootLayout.findViewById(R.id.comment_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
        listView.setXListViewListener(this);
		attachTitleBar(rootLayout);
		// The presenter is built only after the views are found, since it receives commentLayout.
		// This fragment is passed twice because it implements both the view interface and the
		// send-callback interface.
		presenter = new CommentPresenter(this,commentLayout, productId,true,this);
		presenter.fetchComments(false,true);
	}

	@Override
	public String getTitleText() {
		return FinanceApplication.getCurrentApplication().getResources().getString(R.string.comment);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     * Stays true until a first non-empty batch of at least 10 comments arrives. While it is true,
     * a short batch turns load-more off without consulting hasMore.
     */
    boolean firstLoad = true;
	@Override
	public void onRefresh() {
		presenter.fetchComments(true,true);
	}

	@Override
	public void onLoadMore() {
		presenter.fetchComments(false,true);
	}

	@Override
	public void onSendSuccess() {
		Methods.hideSoftInput(getActivity());
		getActivity().setResult(Activity.RESULT_OK);
    }
	
	
	 public  void updateLoadMoreState(boolean hasMore) {
		 if(hasMore){
			 listView.setPullLoadEnable(true);
		 }else{
			 listView.setPullLoadEnable(false);
			 // The footer text is set only when there are no more comments; turning load-more back
			 // on does not reset it.
			 listView.setFooterText("\u6ca1\u6709\u66f4\u591a\u8bc4\u8bba");
		 }
	}

	/**
	 * The adapter copies commentList when it is constructed, so later changes to commentList never
	 * reach the rows; rows change only through appendItems and setItems. Each item is cast to
	 * FundItem, and a row whose commentItem is null keeps whatever its recycled views showed.
	 * Appending an empty string makes a null field show as the text null.
	 */
	public CommonAdapter adapter = new CommonAdapter(FinanceApplication.getCurrentApplication(),commentList, R.layout.item_comment_list) {

		@Override
		public void convert(CommonAdapter$ViewHolder holder, Object item, final int position) {
			FundItem fundItem = (FundItem) item;
			CommentPresenter$CommentItem commentItem = fundItem.commentItem;
			if(commentItem!=null){
			    holder.setText2(R.id.comment_author,commentItem.authorName+"");
			    holder.setText2(R.id.comment_time,Methods.formatRelativeTime(commentItem.createTime)+"");
			    holder.setText2(R.id.comment_tv,commentItem.comment+"");
			    ((CommonHeadView) holder.findView(R.id.comment_header)).loadUri(commentItem.authorHeaderUrl);
			}
		}

	};
	@Override
	public void appendComments(final List comments,final boolean hasMore) {
		 Activity activity = getActivity();
		 if(activity==null){
			 return;
		 }
		 // View changes are posted with runOnUiThread so they run on the main thread whatever
		 // thread calls this method.
		 activity.runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
			     hideTitleBar();
				 listView.stopRefresh();
				 // An empty batch shows the empty view only when no rows are listed, and turns
				 // load-more off. Rows are left as they were.
				 if(comments.size()==0){
					 if(adapter.getCount()==0){
						 emptyView.setVisibility(View.VISIBLE);
					 }
					 listView.setPullLoadEnable(false);
				 }else{
					 emptyView.setVisibility(View.GONE);
					 adapter.appendItems(comments);
					 // On the first load, fewer than 10 comments means there is nothing more to load
					 if(firstLoad){
						 if(comments.size()<10){
							 listView.setPullLoadEnable(false);
							 return;
						 }
						 // Example: a first batch of 7 rows is added and load-more is turned off,
						 // with firstLoad still true. A first batch of 12 clears firstLoad and
						 // lets hasMore decide.
						 firstLoad = false;
					 }
					 updateLoadMoreState(hasMore);
				 }
			 }
		 });
	}

	@Override
	public void fail() {
		// Only hides the title bar; the rows, the empty view and the list's refresh state are left
		// as they are.
		hideTitleBar();
	}

	@Override
	public void showCommentPages(final List oldComments, final List comments,
			final boolean hasMore) {
		Activity activity = getActivity();
		if(activity==null){
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.stopLoadMore();
				// Load-more is turned off first, so an empty result leaves it off; when there are
				// rows, hasMore decides.
				listView.setPullLoadEnable(false);
				if (comments.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
					// setItems replaces all rows instead of appending, and firstLoad is not
					// touched here.
					adapter.setItems(comments);
					if (hasMore) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				}
			}
		});
		
	}

	@Override
	public void hideProgress() {
	}

	public void onSomethingChanged(final int queueLength) {
	
	}
}
