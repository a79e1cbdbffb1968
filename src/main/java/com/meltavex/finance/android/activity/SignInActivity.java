/*
 * Routes the user after the splash screen. startSignIn keeps the requested unlock mode in a static
 * field, starts this activity in a fresh task and closes the caller. onCreate records the current
 * app version, then opens the guide or main tabs, pattern setup, or the pattern unlock screen with
 * the stored mode, and finishes.
 */
package com.meltavex.finance.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.finance.android.activity.base.BaseActivity;
import com.meltavex.finance.android.fragment.guide.GuideFragment;
import com.meltavex.finance.android.activity.unlock.UnLockPatternActivity;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.pattern.SetUnlockPatternFragment;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.mobile.android.utils.AppInfo;

public class SignInActivity extends BaseActivity {
    /**
     * Static rather than an intent extra, so the last startSignIn call wins across instances; a
     * fresh process starts it at 0.
     */
    private static int unlockPatternType;

    public static void startSignIn(Context context, int type) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        unlockPatternType = type;
        context.startActivity(intent);
        // Closes the calling activity, unless the caller is a SignInActivity itself.
        if (context instanceof Activity && !(context instanceof SignInActivity)) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value from isNotificationEnabled is what decides the first branch below.
        boolean islogin = SettingManager.getInstance().isNotificationEnabled();
        LogUtils.debug("islogin  ====" + islogin);
        // Read before the overwrite on the next line; swapping them would make lastVersion always
        // equal the current version. On first run lastVersion is empty, so the main tabs open, not
        // the guide.
        String lastVersion = SettingManager.getInstance().getLastRunVersion();
        SettingManager.getInstance().setLastRunVersion(AppInfo.versionName);
        if (!islogin) {
            // After an update the new-feature guide comes first; its last page opens the tabs.
            if (!TextUtils.isEmpty(lastVersion) && !lastVersion.equals(AppInfo.versionName)) {
                TerminalActivity.startFragment(SignInActivity.this, GuideFragment.class, null);
            } else {
                MainTabHostActivity.start(SignInActivity.this);
            }
            finish();
        } else if (TextUtils.isEmpty(UserInfo.getInstance().getPatternPwd())) {
            SetUnlockPatternFragment.startSet(SignInActivity.this);
            finish();
        } else {
            Intent intent = new Intent(this, UnLockPatternActivity.class);
            // Passes the mode stored by startSignIn to the unlock screen.
            intent.putExtra(UnLockPatternActivity.OPEN_INTENT_EXTRA, unlockPatternType);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
