/*
 * About screen showing the app version and, when SettingManager reports a pending update, the new
 * version and possibly a red dot. Tapping the update row opens a dialog whose buttons are handled
 * by SettingAboutFragment$2 (postpone) and SettingAboutFragment$3 (download). The other two rows
 * open web pages in WebFragment. setResultOk and the download listener both report RESULT_OK to
 * the host activity.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.WebFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.utils.NewToast;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * 设置-关于
 *
 */

public class SettingAboutFragment extends BaseFragment implements View.OnClickListener {
    private TopActionBar topActionBar;
    private RelativeLayout updateLayout, serviceLayout, qaLayout;
    private TextView updateHintText, versionText;
    /**
     * Package-private so SettingAboutFragment$2 can hide it after the user postpones.
     */
    ImageView redDot;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_about;
    }

    @Override
    protected void initViews() {
        topActionBar = (TopActionBar) contentView.findViewById(R.id.top_action_bar);
        topActionBar.setTitle(getString(R.string.setting_row_about));
        updateLayout = (RelativeLayout) contentView.findViewById(R.id.update_layout);
        serviceLayout = (RelativeLayout) contentView.findViewById(R.id.service_layout);
        qaLayout = (RelativeLayout) contentView.findViewById(R.id.qa_layout);
        updateHintText = (TextView) contentView.findViewById(R.id.update_hint_text);
        redDot = (ImageView) contentView.findViewById(R.id.red_dot);
        versionText = (TextView) contentView.findViewById(R.id.version_text);
        versionText.setText("版本:" + AppInfo.versionName);
        // The hint and the dot appear only when an update is stored. The dot also needs the
        // show-red flag to equal "1"; SettingAboutFragment$2 replaces that value with "2" and the
        // install step with "0".
        if (SettingManager.getInstance().hasVersionUpdate()) {
            updateHintText.setText("发现新版本" + SettingManager.getInstance().getVersionUpdateVersion());
            updateHintText.setVisibility(View.VISIBLE);
            if ("1".equals(SettingManager.getInstance().getVersionUpdateShowRed())) {
                redDot.setVisibility(View.VISIBLE);
            }
        }
        updateLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        qaLayout.setOnClickListener(this);

        topActionBar.setOnTopBarButtonClickListener(new SettingAboutFragment$1(this));
        topActionBar.setButtonText(getString(R.string.back_to_behind), 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_layout:
                // The same stored update flag decides between the update dialog and the
                // latest-version toast.
                if (SettingManager.getInstance().hasVersionUpdate()) {
                    RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(getActivity());
                    RenrenConceptDialog dialog = builder.create();
                    dialog.setTwoButtonMode(true);
                    dialog.setTextOfView(R.id.tv_title, "发现新版本啦", 20, getResources().getColor(R.color.common_dialog_title), false);
                    dialog.setTextOfView(R.id.tv_msg, SettingManager.getInstance().getVersionUpdateDescript(), 18, getResources().getColor(R.color.common_dialog_content), false);
                    dialog.setRightButton(getString(R.string.hint_next_time), new SettingAboutFragment$2(this, dialog));
                    dialog.setLeftButtonStyled(getString(R.string.hint_update), true, new SettingAboutFragment$3(this, dialog));
                    dialog.setContentBackgroundColor(getResources().getColor(R.color.common_white));
                    dialog.setButtonTextColor(R.drawable.routine_dialog_single_btn_selector,
                            getResources().getColor(R.color.common_red_2));
                    dialog.applyDefaultTheme();

                    // Back and outside touches cannot close the dialog, so it closes only through
                    // one of its two buttons, both of which dismiss it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Set every time the dialog is shown, whichever button is pressed later.
                    SettingManager.getInstance().setShowUpdateNoticeAtStart(true);
                } else {
                    NewToast.makeText(activity,  activity.getString(R.string.newest_version_msg), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.service_layout:
                String title = activity.getString(R.string.setting_about_fin_service);
                // Both rows open a fixed web page in WebFragment with a localized title.
                WebFragment.open(getActivity(),"http://www.finance-app.example/share_h5/service.html",title);
                break;
            case R.id.qa_layout:
                title = activity.getString(R.string.setting_about_fin_qa);
                WebFragment.open(getActivity(),"http://www.finance-app.example/qa_nav.html",title);
                break;
        }
    }

    /**
     * Marks the host activity's result as OK; used when the user postpones an update.
     */
    public void setResultOk() {
        getActivity().setResult(Activity.RESULT_OK);
    }
}
