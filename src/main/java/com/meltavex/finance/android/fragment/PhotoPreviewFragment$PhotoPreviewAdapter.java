/*
 * Serves the fragment's prebuilt PhotoView list as pager pages, and each page object is the view
 * itself. Attaching a page adds its view to the container and starts an AsycPhotoLoader on the
 * photoUrl found at the same position in the fragment's selectedPhotos. Detaching a page removes
 * the view and takes its bitmap out of the fragment's shared bitmaps list.
 */
package com.meltavex.finance.android.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.finance.android.fragment.community.PhotoInfoModel;
import com.meltavex.finance.android.view.zoom.PhotoView;

import java.util.ArrayList;

class PhotoPreviewFragment$PhotoPreviewAdapter extends PagerAdapter {

    private PhotoPreviewFragment fragment;
    private ArrayList views;

    public PhotoPreviewFragment$PhotoPreviewAdapter(PhotoPreviewFragment fragment, ArrayList list) {
        this.fragment = fragment;
        views = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view and releases its bitmap; the view stays in the list for reuse and its
        // image is decoded again when the page comes back.
        PhotoView view = (PhotoView) views.get(position);
        container.removeView(view);
        if (view.getDrawable() instanceof BitmapDrawable) {
            // Only a BitmapDrawable's bitmap is looked up, and it is removed by identity, so the
            // fragment's onDestroy no longer recycles this one.
            fragment.bitmaps.remove(((BitmapDrawable) view.getDrawable()).getBitmap());
        }
        view.setImageDrawable(null);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh loader runs each time a page is attached, because destroyItem cleared the image
        // the last time the page left.
        container.addView((View) views.get(position));
        (new PhotoPreviewFragment$AsycPhotoLoader(fragment, (PhotoView) views.get(position)))
                .execute(new String[] { ((PhotoInfoModel) fragment.selectedPhotos.get(position)).photoUrl });
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity test is enough because instantiateItem returns the same view it added.
        return view == object;
    }
}
