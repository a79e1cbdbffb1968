/*
 * Decodes one photo on a background thread and shows it in a pager page's zoomable view. Each
 * decoded bitmap is added to the owning fragment's bitmaps list so that the fragment's onDestroy
 * can recycle it. The view is held through a WeakReference, so if the view has been collected by
 * the time decoding ends, the bitmap is not shown.
 */
package com.meltavex.finance.android.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meltavex.finance.android.utils.ImageUtil;
import com.meltavex.finance.android.view.zoom.PhotoView;

import java.lang.ref.WeakReference;

class PhotoPreviewFragment$AsycPhotoLoader extends AsyncTask {

    private final WeakReference viewRef;
    private PhotoPreviewFragment fragment;

    public PhotoPreviewFragment$AsycPhotoLoader(PhotoPreviewFragment fragment, PhotoView photoView) {
        this.fragment = fragment;
        viewRef = new WeakReference(photoView);
    }

   
    @Override
    protected Object doInBackground(Object... thumbParams) {
    	String path = (String) thumbParams[0];
        // The photo is downsampled toward 960x720 and then rotated to match the file's EXIF
        // orientation.
        Bitmap result = ImageUtil.decodeSampledBitmap(path, 960, 720);
        result = ImageUtil.applyExifRotation(path, result);
        fragment.bitmaps.add(result);
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap bm = (Bitmap) result;
        // Nothing is shown when decoding returned null.
        if (viewRef != null && bm != null) {
            PhotoView photoView = (PhotoView) viewRef.get();
            if (photoView != null) {
                photoView.setImageBitmap(bm);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
