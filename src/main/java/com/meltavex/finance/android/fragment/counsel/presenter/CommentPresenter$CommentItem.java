/*
 * Plain holder for one comment's fields, filled from commentList JSON by CommentPresenter$2.
 */
package com.meltavex.finance.android.fragment.counsel.presenter;

public class CommentPresenter$CommentItem {
    public int anonymous;
    public String authorHeaderUrl;
    public int authorId;
    public String authorName;
    public String comment;
    public long createTime;
    public int id;
    public String lastUpdateTime;
    public int productId;
}
