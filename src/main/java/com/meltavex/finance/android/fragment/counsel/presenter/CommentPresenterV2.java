package com.meltavex.finance.android.fragment.counsel.presenter;

import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout;
import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout$SendCommentCallback;
import com.meltavex.finance.android.fragment.counsel.view.ICommentListViewV2;
import com.meltavex.finance.android.utils.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller class that presents comments.
 *
 */
public class CommentPresenterV2 implements CommentLayout$SendCommentCallback {

	/**
	 * passed on to the reload that follows a successfully sent comment
	 */
	private final boolean reloadOnSend;

	final private long productId;
	ICommentListViewV2 view;
	CommentLayout layout;
	List comments = new ArrayList();  // 存储最近一次从网络取回的评论
	
	final CommentPresenterV2$CommentSendCallback sendCallback;

	public CommentPresenterV2(ICommentListViewV2 view, CommentLayout layout,
			long productId, boolean reloadOnSend, CommentPresenterV2$CommentSendCallback listener) {
		this.view = view;
		this.layout = layout;
		this.productId = productId;
		layout.setSendCommentCallback(this);
		// The reloadOnSend argument is not stored, so the field is always false. Reloads after a
		// send therefore take the non-reload branches.
		this.reloadOnSend = false;
		this.sendCallback = listener;
	}


	/**
	 * 
	 * @param isReset whether to replace the comments currently displayed
	 * @param loadOnSend selects which of the two view calls shows the comments
	 */
	public final void fetchComments(boolean isReset, final boolean loadOnSend) {
		// Argument order is (loadOnSend, isReset), matching the handler's (reloadOnSend, replace).
		new CommentPresenterV2$2(this, loadOnSend, isReset);
	}

	@Override
	public final void sendComment() {
		final long productId = this.productId;
		final boolean reloadOnSend = this.reloadOnSend;

		final String commentContent = this.layout.getCommentContent();

		// Only null content stops here; an empty string continues.
		if (commentContent == null)
			return;

		// When this returns true, sendComment ends without building a reply handler.
		if ((UserInfo.getInstance()).redirectToLoginIfNeeded()) {
			return;
		}

		new CommentPresenterV2$1(this, productId, reloadOnSend);

	}

	/**
	 * V2 keeps no displayed list, so only the last fetched page is cleared.
	 */
	public final void clearComments() {
		this.comments.clear();
	}

}
