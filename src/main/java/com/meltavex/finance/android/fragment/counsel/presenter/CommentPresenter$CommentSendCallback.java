/*
 * Receives send outcomes: CommentPresenter$1 calls both methods, and CommentPresenter$2 calls only
 * fail.
 */
package com.meltavex.finance.android.fragment.counsel.presenter;

public interface CommentPresenter$CommentSendCallback {
    void fail();

    void onSendSuccess();
}
