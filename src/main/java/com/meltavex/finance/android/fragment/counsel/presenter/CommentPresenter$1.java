/*
 * Handles the server reply to a comment send made by CommentPresenter.sendComment. If the reply is
 * non-null, passes ServiceError.handleError and has code 0, it notifies the send callback, reloads
 * comments from the start and shows a success toast. A non-zero code shows a failure toast and
 * reports fail. Every non-null reply then resets the comment layout, while a null reply does
 * nothing.
 */
package com.meltavex.finance.android.fragment.counsel.presenter;

import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

class CommentPresenter$1 implements INetResponse {
    private CommentPresenter presenter;
    private long productId;
    private boolean reloadOnSend;

    CommentPresenter$1(CommentPresenter presenter, long productId, boolean reloadOnSend) {
        this.presenter = presenter;
        this.productId = productId;
        this.reloadOnSend = reloadOnSend;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue != null) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.handleError(jsonObject, true)) {
                if (((int) jsonObject.getNum("code")) == 0) {
                    if (presenter.sendCallback != null) {
                        presenter.sendCallback.onSendSuccess();
                    }
                    // Passing true restarts paging at id 0 and replaces the comments currently
                    // shown.
                    presenter.fetchComments(true, this.reloadOnSend);
                    Methods.showShortToast("发送成功");
                } else {
                    Methods.showShortToast("发送失败");
                    if (presenter.sendCallback != null) {
                        presenter.sendCallback.fail();
                    }
                }
            } else if (presenter.sendCallback != null) {
                presenter.sendCallback.fail();
            }
            presenter.layout.reset();
        }
    }
}
