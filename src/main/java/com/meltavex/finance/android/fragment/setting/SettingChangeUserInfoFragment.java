/*
 * Profile editing page for nickname and head image. initViews fills the phone, nickname and avatar
 * from a UserInfoData argument; onClick routes the identity row, the avatar row and the submit
 * button. A nickname change ends with RESULT_OK and finishes the page, while a new head image goes
 * through gallery pick, crop, upload and head-image update, then sets RESULT_OK and keeps the page
 * open.
 */
package com.meltavex.finance.android.fragment.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.data.UserInfoData;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityHasVerifiedFragment;
import com.meltavex.finance.android.fragment.identityverify.IdentityVerifyFragment;
import com.meltavex.finance.android.activity.CropImageActivity;
import com.meltavex.finance.android.fragment.community.GalleryFragment;
import com.meltavex.finance.android.fragment.community.PhotoInfoModel;
import com.meltavex.finance.android.net.INetRequest;
import com.meltavex.finance.android.net.INetResponse;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.finance.android.service.SettingServiceProvider;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.utils.ServiceError;
import com.meltavex.finance.android.utils.UserInfo;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonValue;

/**
 * 个人信息: 修改头像和昵称
 */
public class SettingChangeUserInfoFragment extends BaseFragment implements View.OnClickListener {

	private TopActionBar actionBar;
	private TextView phoneText;
	private EditText nameInput;
	private Button submitButton;
	private View identityRow;
	private AutoAttachRecyclingImageView avatarView;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_setting_change_user_info;
	}

	@Override
	protected final void initViews() {
		actionBar = (TopActionBar) contentView.findViewById(R.id.topActionBar);
		actionBar.setTitle(getString(R.string.change_user_info_title));
		phoneText = (TextView) contentView.findViewById(R.id.user_phone);
		nameInput = (EditText) contentView.findViewById(R.id.name_input);
		submitButton = (Button) contentView.findViewById(R.id.submit_user_info);
		avatarView = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.user_info_avatar);
		contentView.findViewById(R.id.avatar_layout).setOnClickListener(this);

		// Without arguments or the "user_info_data" entry the fields stay empty.
		UserInfoData userInfo = getArguments() == null ? null
				: (UserInfoData) getArguments().getSerializable("user_info_data");
		if (userInfo != null) {
			phoneText.setText(userInfo.phoneNum);
			nameInput.setText(userInfo.nickName);
			Methods.loadAndCacheImage(avatarView, userInfo.headUrl);
		}
		submitButton.setOnClickListener(this);
		identityRow = contentView.findViewById(R.id.identity_verify_layout);
		identityRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The identity row opens the verified page once real-name verification is done, otherwise
		// the verification page.
		if (v == identityRow) {
			TerminalActivity.startFragment(getActivity(), UserInfo.getInstance().isRealNameVerified()
					? IdentityHasVerifiedFragment.class : IdentityVerifyFragment.class, null);
			return;
		}
		if (v.getId() == R.id.avatar_layout) {
			GalleryFragment.start(getActivity(), 1, true);
			return;
		}
		// Any other click is the submit button, the only other view given this listener.
		String nickName = nameInput.getText().toString().trim();
		// A nickname that is empty after trimming shows a toast and sends nothing.
		if (TextUtils.isEmpty(nickName)) {
			Methods.showShortToast(getString(R.string.change_user_info_empty));
			return;
		}
		showProgress();
		ServiceProvider.changeNickName(nickName, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				hideProgress();
				if (jsonValue instanceof JsonObject && ServiceError.handleError((JsonObject) jsonValue, true)
						&& Methods.isFragmentActive(SettingChangeUserInfoFragment.this)) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// SettingMainFragment reloads the profile on RESULT_OK.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					});
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored for both request codes.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 96) {
			// Request code 96 carries the picked photo list; only the first photo is sent on to
			// cropping.
			List<PhotoInfoModel> photos = (List<PhotoInfoModel>) data.getSerializableExtra("selected_photo_list");
			if (photos != null && !photos.isEmpty()) {
				CropImageActivity.startCropImage(getActivity(), Uri.fromFile(new File(photos.get(0).photoUrl)), true, true, 0, 3);
			}
		} else if (requestCode == 3) {
			// Request code 3 carries the path of the cropped image, which is uploaded.
			uploadHeadImage(data.getStringExtra("extra_image_path"));
		}
	}

	/**
	 * Uploads the cropped picture, makes it the head image and keeps it as this account's header file.
	 */
	private void uploadHeadImage(final String path) {
		// Final so the reply callbacks can write the same bytes locally after the upload.
		final byte[] bytes;
		try {
			// Read before any progress is shown; if the file cannot be read the method returns
			// with no message and no request.
			bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return;
		}
		showProgress();
		ServiceProvider.uploadFile(bytes, new INetResponse() {
			@Override
			public void onResponse(INetRequest request, JsonValue jsonValue) {
				// On a failed upload the progress is hidden here; on success it stays up until the
				// second reply.
				if (!(jsonValue instanceof JsonObject) || !ServiceError.handleError((JsonObject) jsonValue, true)) {
					hideProgress();
					return;
				}
				JsonObject urls = ((JsonObject) jsonValue).getJsonObject("imageUrls");
				// Each of the six image paths is joined to domain by plain string concatenation,
				// so domain "D" and headUrl "/h.jpg" become "D/h.jpg".
				String domain = urls.getString("domain");
				SettingServiceProvider.updateHeadImg(domain + urls.getString("headUrl"), domain + urls.getString("tinyUrl"),
						domain + urls.getString("mainUrl"), domain + urls.getString("largeUrl"),
						domain + urls.getString("xlargeUrl"), domain + urls.getString("xxlargeUrl"), new INetResponse() {
					@Override
					public void onResponse(INetRequest request, JsonValue jsonValue) {
						hideProgress();
						if (jsonValue instanceof JsonObject && ServiceError.handleError((JsonObject) jsonValue, true)
								&& Methods.isFragmentActive(SettingChangeUserInfoFragment.this)) {
							try {
								// The uploaded bytes are also written to the local header image
								// path before the avatar is reloaded; a failed write is only
								// logged and the result is still set.
								java.nio.file.Files.write(new File(Methods.getHeaderImagePath()).toPath(), bytes);
							} catch (IOException e) {
								e.printStackTrace();
							}
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Methods.loadHeaderImage(avatarView);
									// Unlike a nickname change, the page stays open here, with the
									// result already OK whenever it is later closed.
									getActivity().setResult(Activity.RESULT_OK);
								}
							});
						}
					}
				});
			}
		});
	}
}
