/*
 * Handles the server reply to a comment-page request from CommentPresenter.fetchComments. On
 * success (handleError true and code 0), it refills presenter.comments with items parsed from
 * commentList, wraps them in FundItem rows and hands those to the view, either replacing what is
 * shown or appending to it. A non-zero code only hides the progress indicator.
 */
package com.meltavex.finance.android.fragment.counsel.presenter;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

class CommentPresenter$2 implements INetResponse {
    private CommentPresenter presenter;
    private boolean reloadOnSend;
    private boolean replace;

    CommentPresenter$2(CommentPresenter presenter, boolean reloadOnSend, boolean replace) {
        this.presenter = presenter;
        this.reloadOnSend = reloadOnSend;
        this.replace = replace;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue != null) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.handleError(jsonObject, true)) {
                if (((int) jsonObject.getNum("code")) != 0) {
                    presenter.view.hideProgress();
                    return;
                }
                // The previous page is dropped before parsing, so after a successful reply
                // comments holds only this page.
                presenter.comments.clear();
                boolean hasMore = jsonObject.getBool("hasMore");
                JsonArray jsonArray = jsonObject.getJsonArray("commentList");
                // A missing or empty commentList leaves comments empty, and hasMore is still
                // passed on to the view.
                if (jsonArray != null && jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject commentObj = (JsonObject) jsonArray.get(i);
                        CommentPresenter$CommentItem item = new CommentPresenter$CommentItem();
                        item.anonymous = (int) commentObj.getNum("anonymous");
                        item.authorHeaderUrl = commentObj.getString("authorHeaderUrl");
                        item.authorId = (int) commentObj.getNum("authorId");
                        item.authorName = commentObj.getString("authorName");
                        item.comment = commentObj.getString("comment");
                        item.createTime = commentObj.getNum("createTime");
                        item.id = (int) commentObj.getNum("id");
                        item.lastUpdateTime = commentObj.getString("lastUpdateTime");
                        item.productId = (int) commentObj.getNum("productId");
                        presenter.comments.add(item);
                    }
                }
                ArrayList newItems = new ArrayList();
                // With reloadOnSend, the rows are bare comment items with no tag rows, and
                // displayedComments is left unchanged.
                if (this.reloadOnSend) {
                    this.presenter.appendCommentItems(this.presenter.comments, newItems);
                    if (this.replace) {
                        this.presenter.view.showCommentPages(presenter.displayedComments, newItems, hasMore);
                        return;
                    } else {
                        this.presenter.view.appendComments(newItems, hasMore);
                        return;
                    }
                } else if (this.replace) {
                    // Example: with displayedComments empty and three comments, buildCommentList
                    // adds a tag for the first non-empty page, another because appendTag is true,
                    // then three comment rows, five in all. The view gets displayedComments before
                    // it is cleared and refilled.
                    CommentPresenter.buildCommentList(presenter, presenter.comments, hasMore, newItems, true);
                    this.presenter.view.showCommentPages(presenter.displayedComments, newItems, hasMore);
                    presenter.displayedComments.clear();
                    presenter.displayedComments.addAll(newItems);
                    return;
                } else {
                    // Appending adds no extra tag row, and the new rows join displayedComments
                    // after the view receives them.
                    CommentPresenter.buildCommentList(presenter, presenter.comments, hasMore, newItems, false);
                    this.presenter.view.appendComments(newItems, hasMore);
                    presenter.displayedComments.addAll(newItems);
                    return;
                }
            } else if (presenter.sendCallback != null) {
                presenter.sendCallback.fail();
            }
        }
    }
}
