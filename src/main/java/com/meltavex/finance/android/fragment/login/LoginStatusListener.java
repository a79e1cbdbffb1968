/*
 * Callback pair through which a login call reports success or failure.
 */
package com.meltavex.finance.android.fragment.login;

public abstract interface LoginStatusListener {
    public abstract void onLoginSuccess();
    public abstract void onLoginFailed();
}
