/*
 * UI-thread success path of a password change. It hides progress, shows a success toast, logs the
 * user out, opens the login fragment with the show_from_reset flag, and then finishes every
 * activity tracked by ActivityStack.
 */
package com.meltavex.finance.android.fragment.login;

import android.os.Bundle;

import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;

class ChangePasswordFragment$4$1 implements Runnable {
    private ChangePasswordFragment$4 outer;

    ChangePasswordFragment$4$1(ChangePasswordFragment$4 onResponse) {
        outer = onResponse;
    }

    @Override
    public void run() {
        // 隐藏加载框
        outer.fragment.hideProgress();
        Methods.showShortToast("修改密码成功");
        // The session is cleared through the application context, not the activity, before any
        // screen changes.
        UserInfo.getInstance().logout(AppInfo.getApplication());
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_from_reset", true);
        TerminalActivity.startFragment(outer.fragment.getActivity(), LoginFragment.class, bundle);
        // 清理栈中的activity
        ActivityStack.getInstance().finishAll();
    }
}
