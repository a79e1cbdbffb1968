/*
 * Adapter for the feedback tag grid that binds each FeedBackTag to the check box in its row,
 * reaching the owning fragment through the fragment field.
 */
package com.meltavex.finance.android.fragment.setting;

import android.content.Context;
import android.widget.CheckBox;

import com.meltavex.finance.android.fragment.counsel.CommonAdapter;
import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;

import java.util.List;

class FeedbackFragment$1 extends CommonAdapter {
    final FeedbackFragment fragment;

    FeedbackFragment$1(FeedbackFragment fragment, Context context, List list, int i) {
        super(context, list, 2130903175);
        this.fragment = fragment;
    }

    @Override
    public void convert(CommonAdapter$ViewHolder holder, Object item, final int position) {
        final FeedbackFragment$FeedBackTag feedBackTag = (FeedbackFragment$FeedBackTag)item;
        // Each bind resets the text to the unselected colour and attaches a new listener holding
        // this row's position and tag, so a reused row does not keep the listener of the tag it
        // showed before.
        holder.setCheckBoxTextColor(2131427772, this.fragment.getResources().getColor(2131230803));
        holder.setCheckBoxText(2131427772, feedBackTag.name);
        CheckBox checkBox = (CheckBox)holder.findView(2131427772);
        checkBox.setOnCheckedChangeListener(new FeedbackFragment$1$1(this, holder, position, feedBackTag));
    }
}
