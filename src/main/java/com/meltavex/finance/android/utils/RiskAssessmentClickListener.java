/*
 * Click handler that opens the risk questionnaire through InvestigateFragment.launch with argument
 * 0, using the context given at construction; the untested-account dialog uses it.
 */
package com.meltavex.finance.android.utils;

import android.content.Context;
import android.view.View;

import com.meltavex.finance.android.fragment.InvestigateFragment;

final class RiskAssessmentClickListener implements View.OnClickListener{

    private Context context;

    RiskAssessmentClickListener(Context context) {
        this.context = context;
    }
    @Override
    public final void onClick(View v) {
        InvestigateFragment.launch(context,0);
    }
}
