package com.meltavex.finance.android.fragment.counsel;

/**
 * Package-private interface that declares no methods, so implementing it requires nothing.
 */
interface TitlebarTools$LeftClick {
}
