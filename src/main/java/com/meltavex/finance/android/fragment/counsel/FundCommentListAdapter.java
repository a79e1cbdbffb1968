/*
 * Binds CommentPresenterV2$CommentItem records to rows of the comment_list_item layout through
 * CommonAdapter's per-row convert call. It shows the author, a relative time, the comment text and
 * the author's head image.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.counsel.presenter.CommentPresenterV2$CommentItem;
import com.meltavex.finance.android.utils.Methods;

import java.util.List;

public class FundCommentListAdapter extends CommonAdapter {

	public FundCommentListAdapter(Context context, List mDatas) {
		super(context, mDatas, R.layout.comment_list_item);
	}

	@Override
	public final void convert(CommonAdapter$ViewHolder viewHolder, Object item, int position) {
		CommentPresenterV2$CommentItem commentItem = (CommentPresenterV2$CommentItem)item;
		if(commentItem != null)
		{
			// Prefixing "" turns each value into a String, so a null name or comment shows as the
			// text null.
			viewHolder.setText2(R.id.comment_author_name, "" + commentItem.authorName);
			viewHolder.setText2(R.id.comment_time, "" + Methods.formatRelativeTime(commentItem.createTime));
			viewHolder.setText2(R.id.comment_content, "" + commentItem.comment);
			viewHolder.setHeadUrl(R.id.comment_author_image, commentItem.authorHeaderUrl);
			viewHolder.setItemVisible(R.id.item_container, position);
		}
	}
 
}
