/*
 * Previews a list of chosen photos full screen in a pager, with a checkbox that removes the
 * current photo from the selection or adds it back. beforeInflate reads the list and start index
 * from the arguments, and initViews depends on them to build one PhotoView, one checked flag and
 * one model copy per photo. onViewsReady then wires the listeners. Page changes record
 * currentPosition and sync the checkbox, and checkbox changes edit selectedPhotos. selectedPhotos
 * goes back to the caller with RESULT_OK on confirm or with RESULT_CANCELED on back. Decoded
 * bitmaps gathered in bitmaps are recycled when the fragment is destroyed.
 */
package com.meltavex.finance.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.fragment.base.BaseFragment;
import com.meltavex.finance.android.fragment.community.PhotoInfoModel;
import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.finance.android.utils.LogUtils;
import com.meltavex.finance.android.view.TopActionBar;
import com.meltavex.finance.android.view.zoom.PhotoView;
import com.meltavex.finance.android.view.zoom.PhotoViewPager;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener {

    private TopActionBar actionBar;
    private TextView confirmText;
    private CheckBox checkBox;
    private PhotoViewPager viewPager;
    private PhotoPreviewFragment$PhotoPreviewAdapter adapter;
    private int photoCount;
    private int initialIndex;
    private int currentPosition;
    /**
     * This flag is false only while onPageSelected sets the checkbox, and onCheckedChanged returns
     * at once while it is false.
     */
    private boolean checkListenerEnabled = true;
    /**
     * This is the live selection: it shrinks and grows as the checkbox changes, and it is the list
     * returned in the result. It is package-private because the adapter reads the photo URLs from
     * it.
     */
    ArrayList selectedPhotos;
    /**
     * These copies are taken once in initViews, so their indexes keep matching the pages even
     * after selectedPhotos changes.
     */
    private ArrayList photoInfos = new ArrayList();
    private ArrayList photoViews = new ArrayList();
    /**
     * This list is shared with the adapter and the loaders: loaders add bitmaps to it, destroyItem
     * removes them, and onDestroy recycles whatever is left.
     */
    ArrayList bitmaps = new ArrayList();
    /**
     * Holds one Integer per page, where 1 means checked and 0 means unchecked; every page starts
     * at 1 because every previewed photo begins selected.
     */
    private ArrayList checkedStates = new ArrayList();

    public static void start(Activity activity, ArrayList selectedPhotos) {
        start(activity, selectedPhotos, 0);
    }

    public static void start(Activity activity, ArrayList selectedPhotos, int initialIndex) {
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("photo_info_list", selectedPhotos);
        extras.putInt("initial_index", initialIndex);
        // The preview is opened for a result, so the caller receives the edited list.
        TerminalActivity.startFragmentForResult(activity, PhotoPreviewFragment.class, extras, 98, true);
    }

    private void updatePageTitle(int position) {
        // The title is the 1-based page over the total; for example, the second of five photos
        // shows "2/5", which is why callers pass position + 1.
        actionBar.setTitle(position + "/" + photoCount);
    }

    private void updateConfirmText() {
        if (selectedPhotos.size() > 0) {
            // With three photos selected, the label reads as the done text followed by "(3)"; the
            // count is left off when nothing is selected.
            confirmText.setText(getString(R.string.posts_comment_photos_done) + "(" + selectedPhotos.size() + ")");
        } else {
            confirmText.setText(getString(R.string.posts_comment_photos_done));
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.photo_preview_fragment;
    }

    @Override
    protected final void initViews() {
        actionBar = (TopActionBar) contentView.findViewById(R.id.action_bar);
        confirmText = (TextView) contentView.findViewById(R.id.confirm_photo);
        checkBox = (CheckBox) contentView.findViewById(R.id.photo_check_box);
        viewPager = (PhotoViewPager) contentView.findViewById(R.id.photo_view_pager);
        // The total is fixed at the starting size, so unchecking photos does not change the
        // title's denominator.
        photoCount = selectedPhotos.size();
        updatePageTitle(initialIndex + 1);
        updateConfirmText();
        Iterator iterator = selectedPhotos.iterator();
        // This loop visits each selected photo once and stops when the iterator runs out.
        do {
            if (!iterator.hasNext()) {
                break;
            }
            PhotoInfoModel photoInfo = (PhotoInfoModel) iterator.next();
            PhotoView imageView = new PhotoView(getActivity());
            photoViews.add(imageView);
            checkedStates.add(Integer.valueOf(1));
            PhotoInfoModel infoClone = null;
            try {
                infoClone = photoInfo.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // The entry is added even when the copy failed (as null), so photoInfos keeps one slot
            // per page.
            photoInfos.add(infoClone);
        } while (true);
        adapter = new PhotoPreviewFragment$PhotoPreviewAdapter(this, photoViews);
        // Up to two pages on each side stay attached, so their decoded bitmaps stay in memory.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialIndex);
    }

    @Override
    protected final void onViewsReady() {
        actionBar.setOnLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {

            @Override
            public final void onLeftButtonClick() {
                Intent intent = new Intent();
                // The back button returns the current selection under "photo_info", the same as
                // onBackPressed does.
                intent.putParcelableArrayListExtra("photo_info", selectedPhotos);
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
            }
        });
        checkBox.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        confirmText.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent confirmIntent = new Intent();
                // Confirm uses a different extra key, "selected_photo_list", and RESULT_OK.
                confirmIntent.putExtra("selected_photo_list", selectedPhotos);
                activity.setResult(Activity.RESULT_OK, confirmIntent);
                activity.finish();
            }
        });
    }

    @Override
    protected final void beforeInflate() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedPhotos = bundle.getParcelableArrayList("photo_info_list");
            initialIndex = bundle.getInt("initial_index", 0);
        }
    }

    @Override
    public final boolean onBackPressed() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("photo_info", selectedPhotos);
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
        return super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!checkListenerEnabled) {
            return;
        }
        if (isChecked) {
            LogUtils.debug("hehehe", "check");
            checkedStates.set(currentPosition, Integer.valueOf(1));
            // Re-checking appends the page's copy to the end, so the returned order can differ
            // from the original order.
            selectedPhotos.add(photoInfos.get(currentPosition));
        } else {
            LogUtils.debug("hehehe", "uncheck");
            checkedStates.set(currentPosition, Integer.valueOf(0));
            // The entry is found by photoId rather than by position, because earlier removals and
            // appends shift the indexes in selectedPhotos.
            int removeIndex = ImageUtil.indexOfPhoto(((PhotoInfoModel) photoInfos.get(currentPosition)).photoId,
                    selectedPhotos);
            selectedPhotos.remove(removeIndex);
        }
        updateConfirmText();
    }

    @Override
    public void onDestroy() {
        // Recycles every tracked bitmap that is still live, then clears the list before the
        // superclass teardown.
        for (Iterator iterator = bitmaps.iterator(); iterator.hasNext();) {
            Bitmap bm = (Bitmap) iterator.next();
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }

        bitmaps.clear();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition is the index that onCheckedChanged reads and writes.
        currentPosition = position;
        updatePageTitle(position + 1);
        // Keep programmatic check changes from editing the selection
        checkListenerEnabled = false;
        if (((Integer) checkedStates.get(position)).intValue() == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkListenerEnabled = true;
    }


}
