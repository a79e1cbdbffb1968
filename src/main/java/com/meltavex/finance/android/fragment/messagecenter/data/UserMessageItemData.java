package com.meltavex.finance.android.fragment.messagecenter.data;

import android.view.View;

/**
 * Row state starts with the arrow shown, no unread mark and not editing; the click listener
 * may stay null.
 */
public class UserMessageItemData {

    public Long timeStamp;

    public String title;

    public int count;

    public int iconResId;

    public boolean arrowVisible = true;

    public boolean hasUnread = false;

    public boolean editing = false;

    public View.OnClickListener clickListener = null;

}
