/*
 * Keeps the feedback tag grid single-choice. When a tag's check box turns on, it recolours that
 * box, unchecks the previously selected one and records the new tag id and index in the fragment.
 * Turning a box off restores the plain colour and clears the selected id.
 */
package com.meltavex.finance.android.fragment.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.meltavex.finance.android.fragment.counsel.CommonAdapter$ViewHolder;

class FeedbackFragment$1$1 implements CompoundButton.OnCheckedChangeListener {
    private FeedbackFragment$1 outerAdapter;
    private CommonAdapter$ViewHolder holder;
    private int position;
    private FeedbackFragment$FeedBackTag tag;

    FeedbackFragment$1$1(FeedbackFragment$1 outerAdapter, CommonAdapter$ViewHolder holder, int position, FeedbackFragment$FeedBackTag tag) {
        this.outerAdapter = outerAdapter;
        this.holder = holder;
        this.position = position;
        this.tag = tag;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            this.holder.setCheckBoxTextColor(2131427772, this.outerAdapter.fragment.getResources().getColor(2131230867));
            // Unchecking the old box fires that box's own listener with isChecked false, which
            // nulls selectedTagId; the assignments below run afterwards, so the new tag wins. For
            // example, with index 2 selected and index 5 checked, box 2 is unchecked (id becomes
            // null), then id and index become tag 5's.
            if(this.position != this.outerAdapter.fragment.selectedTagIndex) {
                View view = this.outerAdapter.fragment.tag_gridView.getChildAt(this.outerAdapter.fragment.selectedTagIndex);
                CheckBox checkBox = (CheckBox)view.findViewById(2131427772);
                checkBox.setChecked(false);
            }

            this.outerAdapter.fragment.selectedTagId = this.tag.id;
            this.outerAdapter.fragment.selectedTagIndex = this.position;
        } else {
            this.holder.setCheckBoxTextColor(2131427772, this.outerAdapter.fragment.getResources().getColor(2131230803));
            this.outerAdapter.fragment.selectedTagId = null;
        }

    }
}
