/*
 * Declares an empty public class in the provider base package.
 */
package com.meltavex.finance.android.data.provider.base;

public class DataProviderManager {
}
