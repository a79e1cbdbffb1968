/*
 * View callbacks to replace the shown comment list, append a further batch, and hide the progress
 * indicator.
 */
package com.meltavex.finance.android.fragment.counsel.view;

import java.util.List;

public interface ICommentListViewV2
{
    public void showComments(List comments, boolean haveMore);

    public void appendComments(List comments, boolean haveMore);

    public void hideProgress();
}
