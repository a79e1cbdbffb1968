/*
 * Listener handed to ShareManager for one share started from CommonShareActivity: errors are
 * logged, cancellation is ignored and success shows a short fixed toast.
 */
package com.meltavex.finance.android.activity;

import android.text.TextUtils;

import com.meltavex.finance.android.share.OnShareListener;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;

class CommonShareActivity$1
    implements OnShareListener
{

    CommonShareActivity$1(CommonShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onShareError(String s)
    {
        String message;
        // A null or empty error text falls back to a string resource read through the stored
        // activity, so the log always carries a message.
        if(TextUtils.isEmpty(s))
            message = activity.getResources().getString(2131099692);
        else
            message = s;
        LogUtils.info("share_debug", (new StringBuilder("share failed: ")).append(message).toString());
    }

    @Override
    public final void onShareCancel()
    {
    }

    @Override
    public final void onShareSuccess()
    {
        Methods.showShortToast("\u5206\u4EAB\u6210\u529F");
    }

    private CommonShareActivity activity;
}
