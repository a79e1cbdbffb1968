/*
 * Builds the account settings screen: it shows the user's avatar, masked name and phone, sends
 * each row tap to another screen or action, and reports whether a newer app version exists. User
 * details arrive through onRetryClick, which fetches them from the server, caches the account and
 * avatar URL in UserInfo, and then redraws through updateUserViews on the UI thread. A switch
 * registers or removes a message token with the server and keeps SettingManager's stored token in
 * step with the outcome. Version data is fetched in onViewCreated only when SettingManager holds
 * no stored update, and the result is saved so later visits read it locally.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.FirstActivity;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.UserInfoData;
import com.meltavex.finance.android.fragment.bankcard.BankCardListFragment;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.community.MyBlogFragment;
import com.meltavex.finance.android.fragment.login.InputHelper;
import com.meltavex.finance.android.fragment.messagecenter.UserMessageFragment;
import com.meltavex.finance.android.fragment.news.NewsFragment;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.service.SettingServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.SettingManager;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.SlipButton;
import com.meltavex.finance.android.view.SlipButton$OnChangedListener;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.mobile.android.utils.AppInfo;

/**
 * 我的 - 设置页面
 */
public class SettingMainFragment extends BaseFragment implements
		OnClickListener {
	/**
	 * Row containers found in initViews; each one is wired to onClick, which dispatches on the
	 * view id.
	 */
	private RelativeLayout userInfoLayout, messageLayout, newsLayout, blogLayout, bankCardLayout,
			dividendLayout, passwordLayout,
			cacheLayout, customerServiceLayout, feedbackLayout, aboutLayout;
	private RoundedImageView avatarView;
	private TextView userNameView;
	private TextView phoneView;
	/**
	 * Shown by updateUserViews under the first-login rule, and hidden as soon as the user info row
	 * is tapped.
	 */
	private TextView badgeView;
	private Button logoutButton;
	TextView updateTipView;
	ImageView updateDotView;
	/**
	 * Null until onRetryClick gets a successful reply; the user info row ignores taps while it is
	 * null, and updateUserViews reads it, so that method is only reached from the path that
	 * assigns it.
	 */
	UserInfoData userInfo = null;
	/**
	 * Its checked state tracks whether SettingManager holds a non-empty registered token.
	 */
	SlipButton gestureSlipButton;
	/**
	 * These fields hold the latest version query reply; they are copied into SettingManager, and
	 * only the saved copies are read back for display.
	 */
	boolean updateAvailable = false;
	String latestVersion = "";
	long releaseDate;
	String downloadUrl = "";
	String description = "";
	private BroadcastReceiver bindReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_settings;
	}

	@Override
	protected final void initViews() {
		setHasOptionsMenu(true);

		userInfoLayout = (RelativeLayout) contentView
				.findViewById(R.id.userinfo_layout);
		messageLayout = (RelativeLayout) contentView.findViewById(R.id.message_layout);
		newsLayout = (RelativeLayout) contentView.findViewById(R.id.news_layout);
		blogLayout = (RelativeLayout) contentView.findViewById(R.id.blog_layout);
		bankCardLayout = (RelativeLayout) contentView
				.findViewById(R.id.bankcard_layout);
		dividendLayout = (RelativeLayout) contentView
				.findViewById(R.id.dividend_layout);
		passwordLayout = (RelativeLayout) contentView
				.findViewById(R.id.password_layout);

		cacheLayout = (RelativeLayout) contentView
				.findViewById(R.id.cache_layout);
		customerServiceLayout = (RelativeLayout) contentView
				.findViewById(R.id.customerservice_layout);
		feedbackLayout = (RelativeLayout) contentView
				.findViewById(R.id.feedback_layout);
		aboutLayout = (RelativeLayout) contentView
				.findViewById(R.id.about_layout);
		avatarView = (RoundedImageView) contentView
				.findViewById(R.id.user_info_avatar);
		userNameView = (TextView) contentView.findViewById(R.id.user_name);
		phoneView = (TextView) contentView.findViewById(R.id.user_phone);
		badgeView = (TextView) contentView
				.findViewById(R.id.user_info_badge_view);
		gestureSlipButton = (SlipButton) contentView
				.findViewById(R.id.gesture_slip);
		logoutButton = (Button) contentView.findViewById(R.id.logout_button);
		logoutButton.setClickable(true);
		updateTipView = (TextView) contentView.findViewById(R.id.update_tip);
		updateDotView = (ImageView) contentView.findViewById(R.id.update_dot);

		// Initial state: checked only when notifications are enabled and a registered token is
		// stored; any other combination starts unchecked.
		if (SettingManager.getInstance().isNotificationEnabled()) {
			if (TextUtils.isEmpty(SettingManager.getInstance()
					.getUserRegistToken())) {
				gestureSlipButton.setChecked(false);
			} else {
				gestureSlipButton.setChecked(true);
			}
		} else {
			gestureSlipButton.setChecked(false);
		}

		avatarView.setImageDrawable(getResources().getDrawable(
				R.drawable.avatar_default));

		logoutButton.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		blogLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		dividendLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);

		cacheLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		contentView.findViewById(R.id.service_ip_layout).setOnClickListener(this);

		gestureSlipButton.setOnChangedListener(new SlipButton$OnChangedListener() {
			@Override
			public void onChanged(View v, boolean checkState) {
				// Turning on sends a request only when notifications are enabled, a user token
				// exists, and the registered token is empty or differs from it; otherwise no
				// request is made and nothing is stored.
				if (checkState) {
					if (SettingManager.getInstance().isNotificationEnabled()
							&& !TextUtils.isEmpty(SettingManager.getInstance()
									.getUserToken())
							&& (TextUtils.isEmpty(SettingManager.getInstance()
									.getUserRegistToken()) || !SettingManager
									.getInstance().getUserRegistToken()
									.equals(SettingManager.getInstance().getUserToken()))) {
						showProgress();
						ServiceProvider.addMessageToken(new INetResponse() {
							@Override
							public void onResponse(INetRequest request,
									JsonValue response) {
								hideProgress();
								// A reply that is not a JsonObject only hides progress; the switch
								// and the stored token are left unchanged.
								if (response instanceof JsonObject) {
									if (ServiceError
											.handleError((JsonObject) response,
													true)) {
										// Success records the current user token as the registered
										// one, so a later toggle with the same user token skips
										// the request.
										SettingManager
												.getInstance()
												.setUserRegistToken(
														SettingManager
																.getInstance()
																.getUserToken());
										// Switch changes from the network callback are posted
										// through runOnUiThread rather than applied on the
										// callback's thread.
										getActivity().runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														gestureSlipButton
																.setChecked(true);
													}
												});
									} else {
										// A failed registration clears the stored token and
										// unchecks the switch, which matches the initial-state
										// rule.
										SettingManager.getInstance()
												.setUserRegistToken("");
										getActivity().runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														gestureSlipButton
																.setChecked(false);
													}
												});
									}
								}
							}
						});
					}
				} else {
					// Turning off always sends a removal request, with none of the checks the
					// turn-on path makes.
					showProgress();
					ServiceProvider.removeMessageToken(new INetResponse() {
						@Override
						public void onResponse(INetRequest request,
								JsonValue response) {
							hideProgress();
							if (response instanceof JsonObject) {
								if (ServiceError.handleError(
										(JsonObject) response, true)) {
									SettingManager.getInstance()
											.setUserRegistToken("");
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											gestureSlipButton.setChecked(false);
										}
									});
								} else {
									// If removal fails, the switch is rebuilt from stored state:
									// it stays on only when notifications are enabled and a
									// registered token remains, which this path did not clear.
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (SettingManager.getInstance()
													.isNotificationEnabled()
													&& !TextUtils
															.isEmpty(SettingManager
																	.getInstance()
																	.getUserRegistToken())) {
												gestureSlipButton
														.setChecked(true);
											} else {
												gestureSlipButton
														.setChecked(false);
											}
										}
									});
								}
							}
						}
					});
				}
			}
		});

		// Paired with the unregister in onDestroy; the filter matches a single app-specific action
		// string.
		getActivity().registerReceiver(bindReceiver,
				new IntentFilter("com.meltavex.finance.android.circle_bindrr"));
	}

	@Override
	protected final void onRetryClick() {
		// Fetches the profile; on success it builds UserInfoData, stores the account and avatar
		// URL in UserInfo, then redraws the views on the UI thread.
		SettingServiceProvider.getUserInfo(new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				if (response != null) {
					JsonObject userInfoJson = (JsonObject) response;
					if (ServiceError.handleError(userInfoJson, true)) {
						userInfo = new UserInfoData(userInfoJson);
						UserInfo.getInstance().updateAccount(
								FinanceApplication.getCurrentApplication(),
								userInfo.phoneNum);
						UserInfo.getInstance().updateHeadUrl(
								FinanceApplication.getCurrentApplication(),
								userInfo.headUrl);
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateUserViews();
							}
						});
					}
				}
			}
		});
	}

	@Override
	protected final void beforeInflate() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 comes from the user info editor opened in onClick and triggers a
			// profile refetch; code 2 comes from the about screen and hides the dot once the
			// stored flag reads "2".
			if (requestCode == 1) {
				// 更新用户信息
				onRetryClick();
			} else if (requestCode == 2) {
				if (SettingManager.getInstance().getVersionUpdateShowRed()
						.equals("2")) {
					updateDotView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_layout:
			// Tapping before the profile loads does nothing. Opening the editor clears the
			// first-login state and hides the badge at once, without waiting for a result.
			if (userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_info_data", userInfo);
				TerminalActivity.startFragmentForResult(getActivity(),
						SettingChangeUserInfoFragment.class, bundle, 1);
				SettingManager.getInstance().setFirstLoginDone(true);
				badgeView.setVisibility(View.GONE);
			}
			break;
		case R.id.message_layout:
			UserMessageFragment.start(activity);
			break;
		case R.id.news_layout:
			TerminalActivity.startFragment(activity, NewsFragment.class, null);
			break;
		case R.id.blog_layout:
			MyBlogFragment.launch(getActivity(), null);
			break;
		case R.id.bankcard_layout:
			TerminalActivity.startFragment(getActivity(),
					BankCardListFragment.class, null);
			break;
		case R.id.dividend_layout:

			// Users without real-name verification are sent to openTrade with 60 instead of to the
			// dividend screen.
			if (UserInfo.getInstance().isRealNameVerified()) {
				TerminalActivity.startFragment(activity, SettingDividendModeFragment.class,
						null, true);
			} else {
				ServiceProvider.openTrade(60);
			}
			break;
		case R.id.password_layout:
			TerminalActivity.startFragment(getActivity(),
					SettingPasswordFragment.class, null);
			break;
		case R.id.customerservice_layout:
			Methods.startPage(getActivity(),
					SettingContactCustomerService.class, null, true);
			break;
		case R.id.feedback_layout:
			FeedbackFragment.open(getActivity());
			break;
		case R.id.about_layout:
			TerminalActivity.startFragmentForResult(getActivity(), SettingAboutFragment.class,null,2);
			break;
		case R.id.service_ip_layout:
			TerminalActivity.startFragment(getActivity(), SettingSercviceIpFragment.class, null);
			break;

		case R.id.logout_button:
			// Builds a two-button confirmation; because back and outside touches cannot cancel it,
			// the user must pick one of the buttons.
			final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(
					getActivity()).create();
			dialog.setTwoButtonMode(true);
			dialog.setMessageStyle(activity.getString(R.string.logout_warning),
					18, getResources().getColor(R.color.dialog_content_text));
			dialog.setRightButton(getString(R.string.dialog_ok),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming logs the user out, calls finishAll on the activity stack,
							// and starts FirstActivity from the application context, so the app
							// restarts with no prior screens.
							UserInfo.getInstance().logout(
									AppInfo.getApplication());
							ActivityStack.getInstance().finishAll();
							FirstActivity
									.startFirstActivity(FinanceApplication
											.getCurrentApplication());
						}
					});
			dialog.setLeftButton(getString(R.string.dialog_cancel),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}

					});
			dialog.setContentBackgroundColor(getResources().getColor(
					R.color.dialog_background));
			dialog.setButtonTextColor(R.drawable.button_background_green,
					getResources()
							.getColor(R.color.dialog_ok_button_text_color));
			dialog.applyDefaultTheme();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only while the fragment is still attached to an activity.
		if (getActivity() == null) {
		} else {
			getActivity().unregisterReceiver(bindReceiver);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home button acts like back; other items go to the base class.
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The server is queried only when no update is stored yet; a stored update is shown from
		// SettingManager without any network call.
		if (!SettingManager.getInstance().hasVersionUpdate()) {
			// The query version is the local version name with a v prefix; for example,
			// versionName 2.1.0 is sent as v2.1.0.
			String currentVersion = "v" + AppInfo.versionName;
			ServiceProvider.queryVersionInfo(currentVersion, new INetResponse() {
				@Override
				public void onResponse(INetRequest request, JsonValue response) {
					hideProgress();
					if (response != null) {
						if (response instanceof JsonObject) {
							JsonObject jsonObject = (JsonObject) response;
							if (ServiceError.handleError(jsonObject, true)) {

								// Only the exact string "1" marks an update; a missing or
								// different value means there is none.
								updateAvailable = "1".equals(jsonObject
										.getString("isUpdateAvailable"));
								latestVersion = jsonObject.getString("version");
								releaseDate = jsonObject.getNum("releaseDate");
								downloadUrl = jsonObject.getString("url");
								description = jsonObject
										.getString("description");
								// An update is saved only if it is flagged and has a non-empty
								// download URL; show-red is set to "1" so the dot appears now and
								// on later visits.
								if (updateAvailable
										&& !TextUtils.isEmpty(downloadUrl)) {
									SettingManager.getInstance()
											.setHasVersionUpdate(true);
									SettingManager.getInstance()
											.setVersionUpdateVersion(
													latestVersion);
									SettingManager.getInstance()
											.setVersionUpdateTime(releaseDate);
									SettingManager.getInstance()
											.setVersionUpdateDownloadUrl(
													downloadUrl);
									SettingManager.getInstance()
											.setVersionUpdateDescript(
													description);
									SettingManager.getInstance()
											.setVersionUpdateShowRed("1");
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											updateTipView
													.setText("发现新版本"
															+ SettingManager
																	.getInstance()
																	.getVersionUpdateVersion());
											updateTipView
													.setVisibility(View.VISIBLE);
											updateDotView
													.setVisibility(View.VISIBLE);
										}
									});
								} else {
									// Otherwise every stored update field is reset to empty or
									// zero and show-red to "0", so hasVersionUpdate stays false
									// and the next visit queries again.
									SettingManager.getInstance()
											.setHasVersionUpdate(false);
									SettingManager.getInstance()
											.setVersionUpdateVersion("");
									SettingManager.getInstance()
											.setVersionUpdateTime(0L);
									SettingManager.getInstance()
											.setVersionUpdateDownloadUrl("");
									SettingManager.getInstance()
											.setVersionUpdateDescript("");
									SettingManager.getInstance()
											.setVersionUpdateShowRed("0");

								}

							}
						}
					}
				}
			});
		} else {
			updateTipView.setText("发现新版本"
					+ SettingManager.getInstance().getVersionUpdateVersion());
			updateTipView.setVisibility(View.VISIBLE);
			// The tip always shows for a stored update, but the dot shows only while show-red is
			// "1".
			if ("1".equals(SettingManager.getInstance()
					.getVersionUpdateShowRed())) {
				updateDotView.setVisibility(View.VISIBLE);
			} else {
				updateDotView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs on the UI thread, reached from onRetryClick's success path after userInfo has been
	 * assigned.
	 */
	final void updateUserViews() {
		Methods.loadAndCacheImage(avatarView, userInfo.headUrl);
		UserInfo.getInstance().setNickName(userInfo.nickName);
		// A nickname equal to the phone number, or exactly 11 characters long, is shown masked
		// after a fixed prefix, using the same maskString arguments as the phone line; any other
		// nickname is shown as is.
		if (userInfo.nickName.equals(userInfo.phoneNum)
				|| userInfo.nickName.length() == 11) {
			userNameView
					.setText("用户"
							+ InputHelper.maskString(userInfo.nickName, 3, 6,
									"*"));
		} else {
			userNameView.setText(userInfo.nickName);
		}
		phoneView.setText(InputHelper.maskString(userInfo.phoneNum, 3, 6, "*"));
		// The badge shows only when the first-login flag is pending and the nickname is longer
		// than 10 characters, for example an 11-character nickname.
		badgeView.setVisibility(SettingManager.getInstance()
				.isFirstLoginPending()
				&& userInfo.nickName.length() > 10 ? View.VISIBLE : View.GONE);
	}
}
