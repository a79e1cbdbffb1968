package com.meltavex.finance.android.fragment.counsel.presenter;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

import java.util.ArrayList;

/**
 * Handles one page of comments. Fields arrive as (reloadOnSend, replace) from
 * fetchComments(isReset, loadOnSend).
 */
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
                // A nonzero code hides progress and keeps the previous comments. The send callback
                // is not told.
                if (((int) jsonObject.getNum("code")) != 0) {
                    presenter.view.hideProgress();
                    return;
                }
                // comments always holds only this page. A missing or empty commentList leaves it
                // empty.
                presenter.comments.clear();
                boolean hasMore = jsonObject.getBool("hasMore");
                JsonArray jsonArray = jsonObject.getJsonArray("commentList");
                if (jsonArray != null && jsonArray.size() != 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject2 = (JsonObject) jsonArray.get(i);
                        CommentPresenter$CommentItem item = new CommentPresenter$CommentItem();
                        // Numeric fields are narrowed to int; only createTime keeps the long
                        // value.
                        item.anonymous = (int) jsonObject2.getNum("anonymous");
                        item.authorHeaderUrl = jsonObject2.getString("authorHeaderUrl");
                        item.authorId = (int) jsonObject2.getNum("authorId");
                        item.authorName = jsonObject2.getString("authorName");
                        item.comment = jsonObject2.getString("comment");
                        item.createTime = jsonObject2.getNum("createTime");
                        item.id = (int) jsonObject2.getNum("id");
                        item.lastUpdateTime = jsonObject2.getString("lastUpdateTime");
                        item.productId = (int) jsonObject2.getNum("productId");
                        presenter.comments.add(item);
                    }
                }
                ArrayList arrayList = new ArrayList();
                // On this path only plain comment items are built, with no tag items.
                // displayedComments is not updated.
                if (this.reloadOnSend) {
                    this.presenter.appendCommentItems(this.presenter.comments, arrayList);
                    if (this.replace) {
                        // The view receives the old displayed list together with the new items.
                        this.presenter.view.showCommentPages(presenter.displayedComments, arrayList, hasMore);
                        return;
                    } else {
                        this.presenter.view.appendComments(arrayList, hasMore);
                        return;
                    }
                } else if (this.replace) {
                    CommentPresenter.buildCommentList(presenter, presenter.comments, hasMore, arrayList, true);
                    // The view must get the previous displayedComments before it is replaced by
                    // this list. Reordering would pass the new list twice.
                    this.presenter.view.showCommentPages(presenter.displayedComments, arrayList, hasMore);
                    presenter.displayedComments.clear();
                    presenter.displayedComments.addAll(arrayList);
                    return;
                } else {
                    // When appending, a leading tag appears only if nothing is displayed yet.
                    CommentPresenter.buildCommentList(presenter, presenter.comments, hasMore, arrayList, false);
                    this.presenter.view.appendComments(arrayList, hasMore);
                    presenter.displayedComments.addAll(arrayList);
                    return;
                }
            } else if (presenter.sendCallback != null) {
                presenter.sendCallback.fail();
            }
        }
    }
}
