package com.meltavex.finance.android.fragment.counsel.presenter;

import com.meltavex.finance.android.fragment.counsel.FundItem;
import com.meltavex.finance.android.fragment.counsel.FundItem.FundType;
import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout;
import com.meltavex.finance.android.fragment.counsel.comment.CommentLayout$SendCommentCallback;
import com.meltavex.finance.android.fragment.counsel.view.CommentIView;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller class that presents comments.
 *
 */
public class CommentPresenter implements CommentLayout$SendCommentCallback {
	/**
	 * Set for each comment wrapped by appendCommentItems, in list order. It ends up holding the id
	 * of the last comment of the latest batch, and clearComments leaves it unchanged.
	 */
	public int lastCommentId;

	/**
	 * passed on to the reload that follows a successfully sent comment
	 */
	private final boolean reloadOnSend;

	final long productId;
	CommentIView view;
	CommentLayout layout;
	/**
	 * comments of the last page fetched from server
	 */
	List comments = new ArrayList(); 

	/**
	 * items currently displayed on screen
	 */
	public List displayedComments = new ArrayList();  
	
	final CommentPresenter$CommentSendCallback sendCallback;

	/**
	 * Registers itself as the layout's send callback, so sendComment runs when the layout asks for
	 * it.
	 */
	public CommentPresenter(CommentIView view, CommentLayout layout,
			long productId, boolean reloadOnSend, CommentPresenter$CommentSendCallback listener) {
		this.view = view;
		this.layout = layout;
		this.productId = productId;
		layout.setSendCommentCallback(this);
		this.reloadOnSend = reloadOnSend;
		this.sendCallback = listener;
	}

	/**
	 * adds the tag items heading the comment list, then the comments
	 *
	 * @param appendTag
	 *            whether to add one more tag item before the comments
	 */
	static void buildCommentList(CommentPresenter presenter, List comments,
			boolean hasMore, List fundList, boolean appendTag) {
		// Only when nothing is shown, nothing was fetched and no more pages exist does the tag
		// carry the "no comments" title. A first page with comments gets an untitled tag. Later
		// pages get no leading tag.
		if (presenter.displayedComments.size() == 0
				&& comments.size() == 0
				&& !hasMore) {
			FundItem commentTag = new FundItem();
			commentTag.title = "没有相关评论";
			// productId is narrowed to int, so values beyond int range wrap.
			commentTag.pageIndex = (int) presenter.productId;
			commentTag.fundType = FundItem.FundType.FUND_COMMENT_TAG;
			commentTag.tag = "commentTag";
			fundList.add(commentTag);
		} else if (comments.size() > 0
				&& presenter.displayedComments.size() == 0) {

			FundItem commentTag = new FundItem();
			commentTag.fundType = FundItem.FundType.FUND_COMMENT_TAG;
			commentTag.tag = "commentTag";
			fundList.add(commentTag);
			commentTag.pageIndex = (int) presenter.productId;
		}
		// This tag is added even after one of the tags above. For example, a first reset with 3
		// comments yields 2 tag items followed by 3 comment items.
		if (appendTag) {
			FundItem commentTag = new FundItem();
			commentTag.pageIndex = (int) presenter.productId;
			commentTag.fundType = FundItem.FundType.FUND_COMMENT_TAG;
			commentTag.tag = "commentTag";
			fundList.add(commentTag);
		}
		// Comment items always follow all tag items.
		presenter.appendCommentItems(comments, fundList);
	}

	/**
	 * wraps each comment in an item for displaying
	 * 
	 * @param comments
	 *            comments fetched from server
	 * @param fundList
	 *            target fundList to be displayed on screen
	 */
	final void appendCommentItems(List comments,
			List fundList) {

		// construct fund items for displaying
		for (CommentPresenter$CommentItem comment : (List<CommentPresenter$CommentItem>) comments) {
			FundItem commentTag = new FundItem();
			commentTag.commentItem = comment;
			commentTag.fundType = FundItem.FundType.FUND_COMMENT;
			commentTag.tag = "commentTag";
			lastCommentId = comment.id;
			fundList.add(commentTag);
		}
	}

	/**
	 * 
	 * @param isReset whether to replace the comments currently displayed
	 * @param loadOnSend whether to list the comments without tag items
	 */
	public final void fetchComments(boolean isReset, final boolean loadOnSend) {
		// Argument order is (loadOnSend, isReset), matching the handler's (reloadOnSend, replace).
		ServiceProvider.getFundComments(productId, isReset ? 0 : lastCommentId, new CommentPresenter$2(this, loadOnSend, isReset));
	}

	@Override
	public final void sendComment() {
		final long productId = this.productId;
		final boolean reloadOnSend = this.reloadOnSend;

		final String commentContent = this.layout.getCommentContent();

		// Only null content stops here; an empty string goes on to be posted.
		if (commentContent == null)
			return;

		// When this returns true, nothing is posted and the layout is not reset.
		if ((UserInfo.getInstance()).redirectToLoginIfNeeded()) {
			return;
		}

		// productId and reloadOnSend are captured now, so the reply handler uses the values from
		// this call.
		ServiceProvider.addFundComment(
				commentContent,
				productId,
				new CommentPresenter$1(this, productId, reloadOnSend));

	}

	public final void clearComments() {
		this.comments.clear();
		this.displayedComments.clear();
		this.lastCommentId = 0;
	}

}
