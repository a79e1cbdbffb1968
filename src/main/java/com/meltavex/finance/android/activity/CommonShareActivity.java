/*
 * Shows a share panel. onCreate copies the launching intent's extras into one ShareMessage. Each
 * platform button checks network access and that the target app's package is installed, then sets
 * the message's platform and hands it to the ShareManager singleton with a CommonShareActivity$1
 * listener. onNewIntent and onActivityResult pass their intents to ShareManager so that replies
 * arriving at this activity reach it. Opening and closing use overridePendingTransition(0, 0) to
 * suppress animation.
 */
package com.meltavex.finance.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.share.ShareManager;
import com.meltavex.finance.android.share.ShareManager.PlatformType;
import com.meltavex.finance.android.share.ShareMessage;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.mobile.android.utils.AppMethods;

public class CommonShareActivity extends Activity implements View.OnClickListener {
	private ImageView rennButton;
	private ImageView sinaButton;
	private ImageView qqButton;
	private ImageView weixinButton;
	private ImageView weixinCircleButton;
	private TextView cancelView;
	private ProgressDialog progressDialog;
	/**
	 * Built once and reused for every button press; share only changes its platformType.
	 */
	private ShareMessage shareMessage = new ShareMessage();

	/** 
	* 根据包名检查应用是否安装 
	*/ 
	private static boolean isAppInstalled(String packagename) { 
	   // Runs through the application object, so it needs no activity instance;
	   // NameNotFoundException is how an absent package is reported, and it becomes false.
	   PackageInfo packageInfo; 
	   
	    try { 
	     packageInfo = FinanceApplication.getCurrentApplication().getPackageManager().getPackageInfo(packagename, 1); 
	    } catch (PackageManager.NameNotFoundException e) { 
	     packageInfo = null; 
	    } 
	    if (packageInfo == null) { 
	     return false; 
	    } else { 
	     return true; 
	    } 
	}
	
	/**
	 * Extras are optional. The activity is started for a result so the caller gets requestCode
	 * back in its onActivityResult, and the zero transition removes the entry animation.
	 */
	public static void start(Activity context, Bundle bundle, int requestCode) {
		Intent intent = new Intent(context, CommonShareActivity.class);
		if(bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivityForResult(intent, requestCode);
		context.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this call precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(2130903340);

		rennButton = (ImageView) findViewById(2131428527);
		weixinButton = (ImageView) findViewById(2131428528);
		sinaButton = (ImageView) findViewById(2131428530);
		qqButton = (ImageView) findViewById(2131428531);
		weixinCircleButton = (ImageView) findViewById(2131428529);
		cancelView = (TextView) findViewById(2131428533);

		rennButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weixinCircleButton.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		
		Intent intent = getIntent();
		if(intent != null) {
			String imageUrl = intent.getStringExtra("share_url");
			String title = intent.getStringExtra("share_title");
			String description = intent.getStringExtra("share_des");
			byte[] thumbData = intent.getByteArrayExtra("share_thumbImage");
			// The share_url extra becomes the link. The local variable named imageUrl holds it,
			// while shareMessage.imageUrl gets a fixed address. Example: share_url "x" with no
			// share_des gives a description of the fixed prefix plus "x".
			if(!TextUtils.isEmpty(imageUrl)) {
				if(TextUtils.isEmpty(description)) {
					shareMessage.description = "分享：" + imageUrl;
				} else {
					shareMessage.description = description;
				}
				shareMessage.imageUrl = "http://img.example/share/default.jpg";
				shareMessage.url = imageUrl;
				if(thumbData != null) {
					shareMessage.thumbData = thumbData;
				} else {
					// Without a share_thumbImage extra, a bundled drawable is converted to bytes
					// and used as the thumbnail.
					BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(2130837594);
					byte[] bytes = Methods.bmpToByteArray(drawable.getBitmap(), true);
					shareMessage.thumbData = bytes;
				}
				shareMessage.title = title == null ? "" : title;
			} else {
				// finish does not return early, so the log below still runs and records the empty
				// link.
				Methods.showShortToast("分享连接不存在.");
				finish();
			}
			LogUtils.info("share_debug", "share_url is " + imageUrl);
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwarded so ShareManager can handle a reply delivered to this activity by a new intent.
		ShareManager.getInstance().onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	private void close() {
		finish();
		// Called after finish so the closing animation is suppressed.
		overridePendingTransition(0, 0);
	}
	
	private void share(PlatformType type) {
		shareMessage.platformType = type;
		// A new listener is made on each press, and it keeps a reference to this activity.
		ShareManager.getInstance().share(this, shareMessage, new CommonShareActivity$1(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case 2131428527:
			// Every share button checks the network first, then the package; either failure shows
			// a toast and returns without sharing.
			if(!AppMethods.isNetworkAvailable(this)) {
				AppMethods.showToast(2131099775, false, true);
				return;
			}
			if(!isAppInstalled("com.meltavex.mobile.android")){
				AppMethods.showToast("您未安装人人", false, true);
				return;
			}
			share(PlatformType.RENN);
			break;
		case 2131428528:
			if(!AppMethods.isNetworkAvailable(this)) {
				AppMethods.showToast(2131099775, false, true);
				return;
			}
			if(!isAppInstalled("com.tencent.mm")){
				AppMethods.showToast("您未安装微信", false, true);
				return;
			}
			share(PlatformType.WEIXIN);
			break;
		case 2131428530:
			if(!AppMethods.isNetworkAvailable(this)) {
				AppMethods.showToast(2131099775, false, true);
				return;
			}
			if(!isAppInstalled("com.sina.weibo")){
				AppMethods.showToast("您未安装微博", false, true);
				return;
			}
			share(PlatformType.SINA);
			break;
		case 2131428531:
			if(!AppMethods.isNetworkAvailable(this)) {
				AppMethods.showToast(2131099775, false, true);
				return;
			}
			// only checks availability; no QQ share is started
			if(!isAppInstalled("com.tencent.mobileqq")){
				AppMethods.showToast("您未安装QQ", false, true);
				return;
			}
			break;
		case 2131428533:
			close();
			break;
		// Uses the same installed-package check as the WEIXIN case; only the PlatformType differs.
		case 2131428529:
			if(!AppMethods.isNetworkAvailable(this)) {
				AppMethods.showToast(2131099775, false, true);
				return;
			}
			if(!isAppInstalled("com.tencent.mm")){
				AppMethods.showToast("您未安装微信", false, true);
				return;
			}
			share(PlatformType.WEIXIN_CIRCLE);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super already finishes the activity; close adds the zero exit transition.
		close();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		overridePendingTransition(0, 0);
	}
	

}
