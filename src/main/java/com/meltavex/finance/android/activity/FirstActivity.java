/*
 * Splash screen that shows a background image and, after one second, passes the user to
 * SignInActivity and closes itself. A one-shot TimerTask picks the sign-in mode from the launch
 * intent's data. onDestroy cancels the Timer, so leaving early stops the pending hand-off.
 */
package com.meltavex.finance.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.BaseActivity;
import com.meltavex.finance.android.activity.unlock.UnLockPatternActivity;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppMethods;

import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity {

	private Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread, not the UI thread.
	 */
	private TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
		    if(getIntent().getData()!=null)
            {
			Uri uri = getIntent().getData();
			// Only a URI with scheme rrmoney and host cus selects MODE_TRANSFER_NOTIFY; any other
			// URI, or no data at all, selects MODE_HOME.
			if("cus".equals(uri.getHost())&&"rrmoney".equals(uri.getScheme()))
			{
                SignInActivity.startSignIn(FirstActivity.this,UnLockPatternActivity.MODE_TRANSFER_NOTIFY);
                finish();
                // No enter animation, and scale_out as this screen's exit.
                overridePendingTransition(0, R.anim.scale_out);
			}
			else
			{
                SignInActivity.startSignIn(FirstActivity.this,UnLockPatternActivity.MODE_HOME);
                finish();
                overridePendingTransition(0, R.anim.scale_out);
			}
            }
		    else{
                SignInActivity.startSignIn(FirstActivity.this,UnLockPatternActivity.MODE_HOME);   
                finish();
                overridePendingTransition(0, R.anim.scale_out);
		    }
		};
	};

	private AutoAttachRecyclingImageView splashImage;

    /**
     * 启动函数
     * 
     * @param context
     */
    public static void startFirstActivity(Context context) {
        Intent intent = new Intent(context, FirstActivity.class);
        // Starts the activity as the root of a fresh task, clearing what was there.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // without API level 11 the clear-task flag has no effect, so close the stack by hand
        if (!AppMethods.isSdkAtLeast(11)) {
            ActivityStack.getInstance().finishAll();
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_first_activity);
		splashImage = (AutoAttachRecyclingImageView)this.findViewById(R.id.splash_image);
		splashImage.setImageResource(R.drawable.bg_splash);
		// Fires once, 1000 ms after creation.
		timer.schedule(timerTask, 1*1000);	
	}
	@Override
	protected void onDestroy() {
		// Timer is nulled after cancel, so a repeated onDestroy skips this block.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
