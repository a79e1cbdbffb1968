/*
 * Lets the user change at runtime which API base address the app talks to, turn a crash-log
 * service on and off, and send a favorite request built from two typed IDs. The chosen address is
 * written straight into the static ServiceProvider.apiBaseUrl, so later requests that read it go
 * to the new host. It is also saved under key "ip" in the private "set_ip" preferences. The
 * preferences and their editor are opened in beforeInflate and only used later by onClick, so that
 * hook must have run before any click is handled. The crash-log switch keeps SettingManager's
 * log-catch flag and the running state of CrashHandlerService paired.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.CommunityServiceProvider;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.log.CrashHandlerService;
import com.meltavex.finance.android.view.SlipButton;
import com.meltavex.finance.android.view.SlipButton$OnChangedListener;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppMethods;

/**
 * 用于设置服务器地址，用作测试获取调试
 */
public class SettingSercviceIpFragment extends BaseFragment implements View.OnClickListener {
    private TextView ipOption1View;
    private TextView ipOption2View;
    private TextView currentIpView;
    private EditText customIpInput;
    private EditText firstIdInput;
    private EditText secondIdInput;
    private int mode = 0;
    private SlipButton crashLogSwitch;
    private Button submitButton;
    /**
     * 预设IP，Text使用
     */
    private TextView presetIpText;

    /**
     * Private "set_ip" preferences file, opened in beforeInflate together with the editor below.
     */
    private SharedPreferences prefs;

    /**
     * One editor reused for every write; each put is committed at once, so nothing is left pending
     * between clicks.
     */
    private SharedPreferences.Editor prefsEditor;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_setting_service_ip;
    }

    @Override
    protected final void initViews() {
        ipOption1View = (TextView) contentView.findViewById(R.id.ip_option_1);
        ipOption2View = (TextView) contentView.findViewById(R.id.ip_option_2);
        presetIpText = (TextView) contentView.findViewById(R.id.preset_ip);
        customIpInput = (EditText) contentView.findViewById(R.id.custom_ip);
        currentIpView = (TextView) contentView.findViewById(R.id.current_ip);
        // Shows whatever address ServiceProvider holds when the views are built; onClick refreshes
        // this label after each change.
        currentIpView.setText(ServiceProvider.apiBaseUrl);

        firstIdInput = (EditText) contentView.findViewById(R.id.input_first);
        secondIdInput = (EditText) contentView.findViewById(R.id.input_last);
        submitButton = (Button) contentView.findViewById(R.id.id_submit);

        crashLogSwitch = (SlipButton) contentView.findViewById(R.id.trade_log_slipstatus);
        // The switch only mirrors the stored flag so it opens in the saved state; starting or
        // stopping the service happens in the listener alone.
        if (SettingManager.getInstance().isLogCatch()) {
            crashLogSwitch.setChecked(true);
        } else {
            crashLogSwitch.setChecked(false);
        }
        crashLogSwitch.setOnChangedListener(new SlipButton$OnChangedListener() {

            @Override
            public void onChanged(View v, boolean checkState) {
                // Turning on stores the flag first and then starts CrashHandlerService; turning
                // off clears the flag and stops it.
                if (checkState) {
                    SettingManager.getInstance().setLogCatch(true);
                    Intent intent = new Intent(activity, CrashHandlerService.class);
                    // The raw flag value depends on API level: 1 on API 14 and above, 3 below.
                    if (AppMethods.isSdkAtLeast(14)) {
                        intent.setFlags(1);
                    } else {
                        intent.setFlags(3);
                    }
                    activity.startService(intent);
                } else {
                    SettingManager.getInstance().setLogCatch(false);
                    Intent intent = new Intent(activity, CrashHandlerService.class);
                    activity.stopService(intent);
                }
            }
        });
        // All three views share this fragment's onClick, which tells them apart by view ID.
        ipOption2View.setOnClickListener(this);
        ipOption1View.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected final void beforeInflate() {
        prefs = getActivity().getSharedPreferences("set_ip", Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        super.beforeInflate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ip_option_1:
            // Each choice updates the live static base URL, saves it, then refreshes the label;
            // the text is used exactly as entered, so an empty field applies and stores an empty
            // string.
            ServiceProvider.apiBaseUrl = presetIpText.getText().toString();
            prefsEditor.putString("ip", presetIpText.getText().toString()).commit();
            currentIpView.setText(presetIpText.getText().toString());
            break;
        case R.id.ip_option_2:
            // Same three steps as the preset option, but the address comes from the free-text
            // field.
            ServiceProvider.apiBaseUrl = customIpInput.getText().toString();
            prefsEditor.putString("ip", customIpInput.getText().toString()).commit();
            currentIpView.setText(customIpInput.getText().toString());
            break;
        case R.id.id_submit:
            // Both fields must hold decimal integers within long range, otherwise nothing is
            // sent.
            long firstId;
            long secondId;
            try {
                firstId = Long.parseLong(firstIdInput.getText().toString());
                secondId = Long.parseLong(secondIdInput.getText().toString());
            } catch (NumberFormatException e) {
                break;
            }
            // The IDs go to addFavorite in field order; a null reply is ignored, and the success
            // toast appears only when ServiceError.handleError, called with true, returns true.
            CommunityServiceProvider.addFavorite(firstId,
                    secondId, new INetResponse() {
                        
                        @Override
                        public void onResponse(INetRequest request, JsonValue jsonValue) {
                            if(jsonValue != null){
                                if(ServiceError.handleError((JsonObject) jsonValue, true)){
                                    Methods.showShortToast("收藏成功！");
                                }
                            }
                        }
                    });
            break;
        default:
            break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
