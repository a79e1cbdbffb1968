/*
 * Asks the user to redraw their existing unlock pattern before they may change it. startVerify
 * sets the static mode to verify and opens this fragment through TerminalActivity with request
 * code 6. beforeInflate loads the stored pattern into savedPassword before initViews builds the
 * screen and attaches completeListener to the pattern view. A matching drawing in verify mode
 * opens SetUnlockPatternFragment's change flow, and a mismatch flashes an error. A RESULT_OK
 * coming back under request code 6 closes the host activity with RESULT_OK. The login link
 * switches to the login screen instead.
 */
package com.meltavex.finance.android.fragment.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.fragment.login.LoginFragment;
import com.meltavex.finance.android.fragment.login.LoginStatusListener;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.RSA;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.LocusPasswordView;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

import java.util.Timer;

/**
 * 绘制原始解锁密码进行验证的界面。
 */
public class UnlockPatternFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Values for the static mode field; because mode is static, every instance shares it, and it
     * must be set before initViews reads it.
     */
    static int MODE_SET = 1;
    static int MODE_VERIFY = 2;


    private TopActionBar actionBar;
    static int mode;
    private RoundedImageView avatarView;
    private RoundedImageView bannerView;
    private TextView loginLink;
    private TextView maskedPhoneText;
    TextView mTextView;
    LocusPasswordView passwordView;

    /**
     * Starts empty and stays empty when no pattern is stored, in which case only an empty drawn
     * string would match it in onComplete.
     */
    String savedPassword = "";

    private Timer timer;

    /**
     * Setting mode before the launch matters, because initViews and updateHintText read it when
     * the new fragment is built.
     */
    static public void startVerify(Context context) {
        mode = MODE_VERIFY;
        TerminalActivity.startFragmentForResult(context, UnlockPatternFragment.class, null, 6);
    }

    @SuppressWarnings("unused")
	private LoginStatusListener mLoginListener = new LoginStatusListener() {

		@Override
		public void onLoginSuccess() {
    		// The login callback may arrive off the UI thread, so the activity switch is posted
    		// with runOnUiThread, and only while the fragment is still active.
    		if(Methods.isFragmentActive(UnlockPatternFragment.this)) {
	    		getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
		    			Intent intent=new Intent(getActivity(),MainTabHostActivity.class);
		    			startActivity(intent);    	    			
		    			getActivity().finish();					
					}
				});
	    	}
		}

		@Override
		public void onLoginFailed() {
			// Clears the RSA class's static n, e and UR fields, sets its status to 0, then calls
			// RSA.init() again.
			RSA.n = null; 
			RSA.e = null;
			RSA.UR = null;
			RSA.status = 0;
			RSA.init();
		}
	};

    /**
     * Seconds left for TimerTask; each tick shows the value and then decrements it.
     */
    int countdown = 0;

    /**
     * Shows the hint for the current mode; any other mode value leaves the text as it was.
     */
    final void updateHintText(){
        if(mode == MODE_SET){
            mTextView.setText(getString(R.string.unlock_pattern_set_activity_set_title));
        } else if(mode == MODE_VERIFY){
            mTextView.setText("请绘制您的原始解锁密码");
        }
    }

    private LocusPasswordView.OnCompleteListener completeListener = new LocusPasswordView.OnCompleteListener() {

        @Override
        public void onError(String text) {
            mTextView.setText(text);
        }

        @Override
        public void onComplete(String password) {
            // A plain string comparison against the pattern loaded in beforeInflate.
            if(password.equals(savedPassword)){
                if (mode == MODE_SET) {

                } else if(mode == MODE_VERIFY){
                    // verify OK
                    SetUnlockPatternFragment.startChange(getActivity());
                }
                // After a match the drawing is cleared and the hint restored, so the grid is ready
                // again if the user comes back to this screen.
                passwordView.clearPassword();
                updateHintText();
            } else {
                // The view shows the error state and clears the drawing after a delay, so the user
                // can try again without extra code here.
                passwordView.showErrorAndClearDelayed();
                Methods.showShortToast("原始密码不正确");
            }
        }
    };

	@Override
	protected final int getLayoutId() {
		return R.layout.unlock_pattern_fragment;
	}

	@Override
	protected final void initViews() {
        actionBar = (TopActionBar) contentView.findViewById(R.id.unlock_pattern_activity_top_ab);

        loginLink = (TextView) contentView.findViewById(R.id.unlock_pattern_activity_login_link_tv);

        maskedPhoneText = (TextView) contentView.findViewById(R.id.unlock_pattern_activity_user_phone_tv);

        bannerView = (RoundedImageView) contentView.findViewById(R.id.unlock_pattern_activity_user_banner_riv);
        avatarView = (RoundedImageView) contentView.findViewById(R.id.unlock_pattern_activity_user_avatar_iv);

        // 隐藏头像与手机号
        bannerView.setVisibility(View.GONE);
        maskedPhoneText.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);

        mTextView = (TextView) contentView.findViewById(R.id.txt);
        mTextView.setTextColor(getResources().getColor(R.color.LockPattern));
        // Casts straight to RelativeLayout.LayoutParams, so the layout must place txt inside a
        // RelativeLayout or this throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTextView.getLayoutParams();
        layoutParams.topMargin = Methods.dp2px(getActivity(),55);
        mTextView.setLayoutParams(layoutParams);

        passwordView = (LocusPasswordView) contentView.findViewById(R.id.unlock_pattern_activity_input_lpv);
        // Length checking is turned off, so any drawn length reaches onComplete and is judged only
        // by the comparison with the saved pattern.
        passwordView.setLengthCheckEnabled(false);
        // 调整locusv view 的margin
        if(passwordView.getLayoutParams() instanceof RelativeLayout.LayoutParams ){
            // Checked with instanceof first, so the margins are applied only when the parent is a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passwordView.getLayoutParams();
            params.topMargin = Methods.dp2px(getActivity(), 30);
            params.bottomMargin = Methods.dp2px(getActivity(),70);
            passwordView.setLayoutParams(params);
        }

        // The masked number is set even though maskedPhoneText was hidden above; for an empty
        // account the text is left unset.
        String account = UserInfo.getInstance().getAccount();

        if(!"".equals(account)) {
            maskedPhoneText.setText(InputHelper.maskString(account, 3, 6, "*"));
        }

        loginLink.setOnClickListener(this);
        passwordView.setOnCompleteListener(completeListener);

        actionBar.setOnTopBarButtonClickListener(new TopActionBar.OnTopBarButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                getActivity().finish();
            }

            @Override
            public void onTitleButtonClick() {

            }

            @Override
            public void onRightButtonClick() {

            }
        });

        // Picks the title by mode; the verify branch also sets the prompt, which updateHintText
        // below sets again.
        if(mode == MODE_SET){
            actionBar.setTitle(getString(R.string.unlock_pattern_set_activity_set_title));
        } else if(mode == MODE_VERIFY){
            actionBar.setTitle(getString(R.string.unlock_pattern_activity_verify_title));
            mTextView.setText("请绘制您的原始解锁密码");
        }
        actionBar.setButtonText(getString(R.string.back_to_behind), 1);

        // Runs last, so the hint reflects mode once all other setup is done.
        updateHintText();
	}

	@Override
	protected final void beforeInflate() {
        // Must run before super.beforeInflate and before the views exist, so savedPassword is
        // ready before any drawing can finish.
        String patternPwd = UserInfo.getInstance().getPatternPwd();
		if(!"".equals(patternPwd)){
            savedPassword = patternPwd;
		}
		super.beforeInflate();
	}



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under request code 6 is forwarded; it sets RESULT_OK on the host
        // activity and closes it, so the caller of startVerify sees success.
        if(requestCode == 6 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

        case R.id.unlock_pattern_activity_login_link_tv:
            // Opens the login screen and finishes this one, so going back from login does not
            // return here.
            TerminalActivity.startFragment(getActivity(), LoginFragment.class, null);
            finish();
            break;

        default:
            break;
		}
	}

    // 倒计时提示，每次执行时更新剩余秒数
    class TimerTask extends java.util.TimerTask{

        @Override
        public void run() {
            // The timer runs on its own thread and may fire after the fragment is detached, so it
            // stops there to avoid calling into a missing activity.
            if(UnlockPatternFragment.this.isDetached() || UnlockPatternFragment.this.getActivity() == null){
                return;
            }

            if (countdown > 0) {
                UnlockPatternFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SpannableString content = new SpannableString(countdown + " " + getResources().getString(R.string.try_after_seconds));
                        // Colours the digits red: at 12 the text starts "12 " and characters 0 to
                        // 2 cover "12"; at 5 only character 0 is coloured.
                        if(countdown >= 10) {
                            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                                    0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if(countdown < 10 && countdown>=0) {
                            content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0,
                                    1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        mTextView.setText(content);
                    }
                });

            } else {
                // When countdown reaches 0 the hint is restored and the timer cancelled. From 2
                // the ticks show 2, then 1, then restore the hint.
                UnlockPatternFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateHintText();
                        timer.cancel();
                    }
                });
            }
            // The decrement happens off the UI thread after the UI runnable is posted, so that
            // runnable may read the value already lowered.
            countdown--;
        }
    }

}
