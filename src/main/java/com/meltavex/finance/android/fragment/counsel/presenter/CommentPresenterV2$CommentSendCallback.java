/*
 * Receives outcomes: CommentPresenterV2$1 calls both methods, and CommentPresenterV2$2 calls only
 * fail.
 */
package com.meltavex.finance.android.fragment.counsel.presenter;

public interface CommentPresenterV2$CommentSendCallback {
    void fail();

    void onSendSuccess();
}
