package com.meltavex.finance.android.fragment.counsel;

/**
 * Public interface with no methods, so implementing it requires nothing at all.
 */
public interface TitlebarTools$TitleClick {
}
