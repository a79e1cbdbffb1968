/*
 * Handles a comment-page reply for CommentPresenterV2. On success it clears presenter.comments and
 * refills it with CommentPresenterV2$CommentItem objects from commentList. It passes that raw list
 * to the view, while CommentPresenter$2 wraps comments in FundItem rows. A non-zero code hides the
 * progress indicator, and a reply rejected by handleError reports fail to the send callback.
 */
package com.meltavex.finance.android.fragment.counsel.presenter;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class CommentPresenterV2$2 implements INetResponse {
    private CommentPresenterV2 presenter;
    private boolean reloadOnSend;
    private boolean replace;

    CommentPresenterV2$2(CommentPresenterV2 presenter, boolean reloadOnSend, boolean replace) {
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
                } else {
                    // Clearing first means the list handed to the view holds only this page.
                    presenter.comments.clear();
                    boolean hasMore = jsonObject.getBool("hasMore");
                    JsonArray jsonArray = jsonObject.getJsonArray("commentList");
                    // A null or empty commentList still sends an empty list and hasMore to the
                    // view.
                    if (jsonArray != null && jsonArray.size() != 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject commentObj = (JsonObject) jsonArray.get(i);
                            CommentPresenterV2$CommentItem item = new CommentPresenterV2$CommentItem();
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
                    // With reloadOnSend, replace true appends and replace false shows. Without it,
                    // replace true shows and replace false appends, so the reloadOnSend flag
                    // inverts the choice.
                    if (this.reloadOnSend) {
                        if (this.replace) {
                            // The view receives presenter.comments itself, the same list object
                            // that the next successful reply clears.
                            this.presenter.view.appendComments(this.presenter.comments, hasMore);
                            return;
                        } else {
                            this.presenter.view.showComments(this.presenter.comments, hasMore);
                            return;
                        }
                    } else if (!this.replace) {
                        this.presenter.view.appendComments(this.presenter.comments, hasMore);
                        return;
                    } else {
                        this.presenter.view.showComments(this.presenter.comments, hasMore);
                        return;
                    }
                }
            } else if (presenter.sendCallback != null) {
                // fail is reported only when a send callback was given, and a null reply does
                // nothing.
                presenter.sendCallback.fail();
            }
        }
    }
}
