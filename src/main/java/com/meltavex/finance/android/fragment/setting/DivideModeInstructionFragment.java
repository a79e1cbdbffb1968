/*
 * Static instruction screen whose only work is filling one TextView in initViews.
 */
package com.meltavex.finance.android.fragment.setting;

import android.content.res.Resources;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;

public class DivideModeInstructionFragment extends BaseFragment {
    private TextView instructionText;
    @Override
    protected final int getLayoutId() {
        return 2130903173;
    }

    @Override
    protected final void initViews() {
        Resources resource = getResources();
        contentView.findViewById(2131427760);
        instructionText = (TextView) contentView.findViewById(R.id.instruction);
        // The two resource strings are joined with a newline, so they show as separate lines in
        // one view.
        instructionText.setText(resource.getString(2131099961)
                +"\n"+resource.getString(2131099962));
    }

    /**
     * Left empty because the text is set once in initViews.
     */
    @Override
    protected final void onViewsReady() {

    }

}
