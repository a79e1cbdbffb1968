/*
 * Runs no work in the background and returns null, so its only job is on the UI thread in
 * onPostExecute. There it reads the view's width, asks reduceUrl for an address from the captured
 * size list, and loads that address into the view with the stored options and listener.
 */
package com.meltavex.mobile.android.img.recycling;

import android.os.AsyncTask;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;

final class ReducableImageUtil$5 extends AsyncTask {

    private AutoAttachRecyclingImageView imageView;
    private ImageLoadingListener listener;
    private ArrayList cachedItems;
    private LoadOptions loadOptions;

    private String originalUrl;

    ReducableImageUtil$5(AutoAttachRecyclingImageView imageView, ArrayList cachedItems, String originalUrl, LoadOptions loadOptions, ImageLoadingListener listener) {
        this.imageView = imageView;
        this.cachedItems = cachedItems;
        this.originalUrl = originalUrl;
        this.loadOptions = loadOptions;
        this.listener = listener;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The width is read when the task finishes, not when it is built. A view that has not been
        // measured reports 0, and reduceUrl then returns originalUrl unchanged.
        int requestedWidthPixel = imageView.getMeasuredWidth();
        String url = ReducableImageUtil.reduceUrl(cachedItems, originalUrl, requestedWidthPixel);
        imageView.load(url, loadOptions, listener);
    }
}
