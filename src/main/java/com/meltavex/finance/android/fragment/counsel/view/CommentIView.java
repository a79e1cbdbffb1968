/*
 * View callbacks to show comments with their user info, append later batches, and hide the
 * progress indicator.
 */
package com.meltavex.finance.android.fragment.counsel.view;

import java.util.List;

public interface CommentIView
{
    public void showCommentPages(List comments, List userInfos, boolean haveMore);

    public void appendComments(List comments, boolean haveMore);

    public void hideProgress();
}
