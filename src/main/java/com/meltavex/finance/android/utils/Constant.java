/*
 * Holds app-wide strings: an action name for unread-count updates, and a copy of
 * ServiceProvider.apiBaseUrl fixed when this class loads.
 */
package com.meltavex.finance.android.utils;

import com.meltavex.finance.android.service.ServiceProvider;

public class Constant
{
    public static String unreadCountUpdateAction = "com.finance.android.MESSAGE_UNREAD_COUNT_UPDATE";
    public static final String serviceProviderKey = ServiceProvider.apiBaseUrl;
}
