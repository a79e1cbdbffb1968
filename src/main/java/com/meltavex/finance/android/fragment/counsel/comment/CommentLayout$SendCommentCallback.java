/*
 * Callback a CommentLayout invokes when its send button is clicked.
 */
package com.meltavex.finance.android.fragment.counsel.comment;

public interface CommentLayout$SendCommentCallback {
	void sendComment();
}
