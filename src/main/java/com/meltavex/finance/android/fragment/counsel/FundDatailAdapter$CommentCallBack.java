/*
 * Empty interface that declares no methods or constants.
 */
package com.meltavex.finance.android.fragment.counsel;

public interface FundDatailAdapter$CommentCallBack {
}
