package com.meltavex.finance.android.fragment.messagecenter.data;

import android.view.View;

/**
 * Row state starts visible, unselected and not editing; the click listener may stay null.
 */
public class UserMessageItemData {

    public Long userId;

    public String title;

    public int count;

    public int level;

    public boolean visible = true;

    public boolean selected = false;

    public boolean editing = false;

    public View.OnClickListener clickListener = null;

}
