/*
 * Shows one reward task and its progress, then lets the user act on it. The task is chosen from
 * the fragment arguments, either by a direct id or by an index into TASK_IDS. onViewCreated shows
 * a spinner and requests the task details with that taskId. The callback stores the returned
 * fields and then fills in the views, showing either a progress bar or a status line. The two
 * buttons read the same fields: taskId decides which dialog, share screen or trade flow opens, and
 * taskState decides whether the task counts as done.
 */
package com.meltavex.finance.android.fragment.selfservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.CommonShareActivity;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.home.MainTabHostActivity;
import com.meltavex.finance.android.fragment.openaccount.OpenAccountSuccessFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.AppInfo;

public class EarnPrivilegePrincipalTaskFragment extends BaseFragment
		implements View.OnClickListener {
	
	/**
	 * Set only from the arguments; it picks the request target, which secondary-button branch
	 * runs, and whether that button is shown at all.
	 */
	int taskId;
	
	TextView descriptionView;

	TextView awardRuleView;

	ImageView progressImage;

	LinearLayout progressLayout;

	TextView progressTitleView;

	TextView statusView;

	TextView actionButton;
	
	TextView secondaryButton;

	String awardRule;

	/**
	 * Taken from the response; true shows the progress bar and hides the status line, false does
	 * the reverse.
	 */
	boolean isProcess;

	/**
	 * The values 9 and 6 are overwritten by processLimit and processHas from every successful
	 * response.
	 */
	int processLimit = 9;

	int processHas = 6;

	boolean isRaise;
	
	/**
	 * Passed to CommonShareActivity; onActivityResult only forwards to super, so the result is not
	 * read here.
	 */
	private int requestCode = 1001;

	int taskState; // 任务状态：1进行中，0未完成，2已完成
	
	/**
	 * Built lazily on the first click and reused afterwards; onDestroy dismisses it if it is
	 * showing.
	 */
	private RenrenConceptDialog principalDialog;
	
	private RenrenConceptDialog assetDialog;
	
	private String taskName;

	/** The earn screen's tabs in order: invite friends, open an account, buy funds. */
	private static final int[] TASK_IDS = { 1003, 1005, 1007 };
	
	/**
	 * The taskName given here becomes the action bar title; the description is replaced once the
	 * response arrives.
	 */
	public static void start(Context context, int task_id, String taskName, String des) {
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", task_id);
		bundle.putString("task_name", taskName);
		bundle.putString("task_des", des);
		TerminalActivity.startFragment(context, EarnPrivilegePrincipalTaskFragment.class, bundle);
	}
	
	/**
	 * task_type is an index into TASK_IDS, so only 0 to 2 are valid; any other value throws when
	 * the arguments are read.
	 */
	public static void startByType(Context context, int task_type) {
		Bundle bundle = new Bundle();
		bundle.putInt("task_type", task_type);
		TerminalActivity.startFragment(context, EarnPrivilegePrincipalTaskFragment.class, bundle);
	}
	
	@Override
	protected final int getLayoutId() {
		// Caches the host activity, which the dialogs and the UI-thread post depend on later.
		mActivity = getActivity();
		return R.layout.approached_task_layout;
	}

	private TopActionBar actionBar;

	@Override
	protected final void initViews() {
		rootView = contentView;
		actionBar = (TopActionBar) rootView
				.findViewById(R.id.afragment_action_bar);
		// A null or empty name, as with startByType, falls back to the default page title.
		if(!TextUtils.isEmpty(taskName)) {
			actionBar.setTitle(taskName);
		}else {
			actionBar.setTitle(getResources()
					.getString(R.string.e_reward_privledge_page_title));
		}
		
		descriptionView = (TextView) rootView
				.findViewById(R.id.approached_task_description);
		awardRuleView = (TextView) rootView
				.findViewById(R.id.approached_task_reward);
		progressTitleView = (TextView) rootView
				.findViewById(R.id.approached_task_progress);
		progressLayout = (LinearLayout) rootView
				.findViewById(R.id.approached_progress_layout);
		progressImage = (ImageView) rootView
				.findViewById(R.id.approached_progress_image);
		statusView = (TextView) rootView
				.findViewById(R.id.approached_status_text);
		actionButton = (TextView) rootView
				.findViewById(R.id.approached_status_button);
		actionButton.setOnClickListener(this);

		secondaryButton = (TextView) rootView
				.findViewById(R.id.approached_status_button1);
		secondaryButton.setOnClickListener(this);
		// Stays hidden until a response arrives and decides whether this task shows it.
		secondaryButton.setVisibility(View.GONE);

	}

	@Override
	protected final void beforeInflate() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// task_type wins over task_id; for example, task_type 1 gives TASK_IDS[1] = 1005. If
			// neither key is present, Bundle.getInt returns 0.
			taskId = bundle.containsKey("task_type") ? TASK_IDS[bundle.getInt("task_type")] : bundle.getInt("task_id");
			taskName = bundle.getString("task_name");
			taskDescription = bundle.getString("task_des");
		}
	}
	
	Activity mActivity;

	private View rootView;

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	String taskDescription;
	
	String taskUrl;
	
	@Override
	public void onClick(View view) {
		// The primary button opens the same purchase dialog whatever the task or its state.
		if (view.getId() == R.id.approached_status_button) {
			if(principalDialog == null) {
				principalDialog = new RenrenConceptDialog$Builder(mActivity)
				.setMessage("您尚未购买任何理财产品，首次以自有资金购买理财产品后，可邀请好友上限增加20个！")
				.setRightButton("我要购买", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MainTabHostActivity.start(mActivity, 1, null);
					}
				}).setLeftButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {}
				}).create();
				principalDialog.setContentBackgroundColor(getResources().getColor(R.color.dialog_content_cBg));
				principalDialog.setButtonTextColor(R.drawable.dialog_color_selector,
						getResources().getColor(R.color.white_c));
				principalDialog.applyDefaultTheme();
			}
			// Skipping show() while the dialog is visible keeps repeated taps from stacking calls.
			if (principalDialog != null && !principalDialog.isShowing()) {
				principalDialog.show();
			}
			
		} else if (view.getId() == R.id.approached_status_button1) {
				// A completed task (state 2) shows a toast whatever its id, so none of the id
				// branches below run.
				if(taskState == 2) {
					Methods.showShortToast("任务已完成");
				}else {
					if(taskId == 1003) {
						Bundle bundle = new Bundle();
						// taskUrl comes from the response, so it is null if the user taps before a
						// successful response.
						bundle.putString("share_url", taskUrl);
						CommonShareActivity.start(mActivity, bundle,
								requestCode);
					}else if(taskId == 1005) {
						ServiceProvider.openTrade(1);
						// ACTION_ENTER_WEALTH is a static field, so this assignment outlives this
						// fragment.
						OpenAccountSuccessFragment.ACTION_ENTER_WEALTH = OpenAccountSuccessFragment.ACTION_GO_HOME;
					}else if(taskId == 1007) {
						// The 1007 and 1009 branches share assetDialog but differ in message and
						// tab index (1 versus 0); a fragment's taskId is fixed, so only one branch
						// ever builds it.
						if(assetDialog == null) {
							assetDialog = new RenrenConceptDialog$Builder(mActivity)
							.setMessage("您尚未购买任何资产，首次以自有资金购买基金后，可获得等额特权本金奖励！")
							.setRightButton("我要购买", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MainTabHostActivity.start(mActivity, 1, null);
								}
							}).setLeftButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {}
							}).create();
							assetDialog.setContentBackgroundColor(getResources().getColor(R.color.dialog_content_cBg));
							assetDialog.setButtonTextColor(R.drawable.dialog_color_selector,
									getResources().getColor(R.color.white_c));
							assetDialog.applyDefaultTheme();
						}
						if (assetDialog != null && !assetDialog.isShowing()) {
							assetDialog.show();
						}
					}else if(taskId == 1009) {
						if(assetDialog == null) {
							assetDialog = new RenrenConceptDialog$Builder(mActivity)
							.setMessage("您尚未购买任何资产，首次以自有资金购买投资组合后，可获得等额特权本金奖励！")
							.setRightButton("我要购买", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MainTabHostActivity.start(mActivity, 0, null);
								}
							}).setLeftButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {}
							}).create();
							assetDialog.setContentBackgroundColor(getResources().getColor(R.color.dialog_content_cBg));
							assetDialog.setButtonTextColor(R.drawable.dialog_color_selector,
									getResources().getColor(R.color.white_c));
							assetDialog.applyDefaultTheme();
						}
						if (assetDialog != null && !assetDialog.isShowing()) {
							assetDialog.show();
						}
					}else if(taskId == 1011) {
						Bundle args = new Bundle();
						// Task 1011 opens the share screen with no share_url; its secondary button
						// is also hidden after load.
						CommonShareActivity.start(mActivity, args, requestCode);
					}
				}
			
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving the activity window it was created
		// on.
		if (principalDialog != null && principalDialog.isShowing()) {
			principalDialog.dismiss();
		}
		if(assetDialog!=null&&assetDialog.isShowing()) {
			assetDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		INetResponse callBack = new INetResponse() {
			@Override
			public final void onResponse(INetRequest req,
					JsonValue response) {
				// The spinner is hidden on every response, including ones that are not JSON
				// objects or that fail the error check.
				hideProgress();
				if (response instanceof JsonObject) {
					JsonObject json = (JsonObject) response;
					// Fields are read only when ServiceError.handleError returns true; otherwise
					// the views keep their layout defaults.
					if (ServiceError.handleError(json, true)) {
						taskDescription = json.getString("description");
						// 1:进行中,0:未完成,2:已完成
						taskState = (int) json.getNum("isDoing");
						processLimit = (int) json.getNum("processLimit");
						awardRule = json.getString("award_rule");
						isProcess = json.getBool("isProcess");
						taskUrl = json.getString("taskUrl");
						processHas = (int) json.getNum("processHas");
						isRaise = json.getBool("isRaise");

						// The fields are stored before this check, so a detached fragment still
						// keeps the data but skips touching its views.
						if (!Methods.isFragmentActive(EarnPrivilegePrincipalTaskFragment.this)) {
							return;
						}

						// The view updates are posted to the activity's UI thread.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								descriptionView.setText(taskDescription);
								awardRuleView.setText(awardRule);
								if(taskId == 1011) {
									secondaryButton.setVisibility(View.GONE);
								}else {
									secondaryButton.setVisibility(View.VISIBLE);
								}
								if (isProcess) {
									progressTitleView.setText("任务进度("
											+ processHas + "/" + processLimit
											+ ")");
									// 宽度为0时，用屏幕宽度减去30dp代替
									int width = progressLayout
											.getMeasuredWidth();
									if (width == 0) {
										width = AppInfo.screenShortSide
												- Methods.dipToPx(30);
									}
									// The bar is the filled share of the width; for example, width
									// 600 with 6 of 9 done gives 600 × 6 / 9 = 400 px.
									int barWidth = (int) (width * (float) processHas / processLimit);
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressImage
											.getLayoutParams();
									params.width = barWidth;
									progressImage.setLayoutParams(params);
									progressLayout.setVisibility(View.VISIBLE);
									progressLayout.requestLayout();
									statusView.setVisibility(View.GONE);
									// When isRaise is true, the primary button is hidden while the
									// progress view shows.
									if (isRaise) {
										actionButton.setVisibility(View.GONE);
									} else {
										actionButton.setVisibility(View.VISIBLE);
									}
								} else {
									progressTitleView.setText("任务状态");
									// States other than 0, 1 and 2 leave the status text as it was
									// in the layout.
									if (taskState == 0) { // "0:未完成,1:进行中,2:已完成"
										statusView.setText("未完成");
									} else if (taskState == 1) {
										statusView.setText("进行中");
									} else if (taskState == 2) {
										statusView.setText("已完成");
										// A completed task also hides the secondary button,
										// overriding the VISIBLE set above.
										secondaryButton.setVisibility(View.GONE);
									}
									progressLayout.setVisibility(View.GONE);
									statusView.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}
			}
		};
		// The spinner shows before the request; the callback hides it.
		showProgress();
		ServiceProvider.getPrivilegeTaskInfo(taskId, callBack);
	}

}
