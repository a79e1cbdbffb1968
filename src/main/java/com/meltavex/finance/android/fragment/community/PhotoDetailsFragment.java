/*
 * Full-screen page for one selected photo. show() packs a photo path into a bundle and starts this
 * fragment in TerminalActivity. initViews reads that path back, passes it to
 * ImageUtil.decodeBoundedBitmap with 1080 and 1920, runs the result through applyExifRotation and
 * sets it on the image view. Tapping the image finishes the host activity.
 */
package com.meltavex.finance.android.fragment.community;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 查看一张已选图片的大图, 点击关闭
 */
public class PhotoDetailsFragment extends BaseFragment implements View.OnClickListener {

	private ImageView imageView;

	public static class Args {
		public PhotoInfoModel photoInfo;
		public PreviewPhotoItem item;

		/** The thumbnail is only where the tap came from; the page decodes the file itself. */
		public Args(PhotoInfoModel photoInfo, AutoAttachRecyclingImageView thumbnailView) {
			this.photoInfo = photoInfo;
		}
	}

	public static void show(FragmentActivity activity, Args args) {
		Bundle bundle = new Bundle();
		// The item's URL wins when item is set; otherwise the photo's own URL is used, so
		// photoInfo must be non-null in that case.
		bundle.putString("photo_url", args.item != null ? args.item.photoUrl : args.photoInfo.photoUrl);
		TerminalActivity.startFragment(activity, PhotoDetailsFragment.class, bundle);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_photo_details;
	}

	@Override
	protected final void initViews() {
		imageView = (ImageView) contentView.findViewById(R.id.preview_image);
		// Without arguments or without the key, path stays null and the view is left empty, but a
		// tap still closes the page.
		String path = getArguments() == null ? null : getArguments().getString("photo_url");
		if (path != null) {
			imageView.setImageBitmap(ImageUtil.applyExifRotation(path,
					ImageUtil.decodeBoundedBitmap(path, 1080, 1920)));
		}
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		getActivity().finish();
	}
}
