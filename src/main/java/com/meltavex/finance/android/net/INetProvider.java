/*
 * Empty interface that HttpProviderWrapper implements; it declares no methods.
 */
package com.meltavex.finance.android.net;

public interface INetProvider {





}
