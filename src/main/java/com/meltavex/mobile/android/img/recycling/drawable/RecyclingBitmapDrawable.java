/*
 * Bitmap drawable that frees its bitmap once nothing is displaying it or using it. Views call
 * setCached as they show or drop it, and loaders call setInUse while they hold it. Each call
 * adjusts a counter under the object's lock and then checks whether recycling is due. When it is
 * due, the bitmap is either queued as a soft reference on RecyclingImageLoader.pendingUris for
 * reuse or recycled outright, depending on RecyclingUtils.canReuseBitmap.
 */
package com.meltavex.mobile.android.img.recycling.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.CropType;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

public class RecyclingBitmapDrawable extends BitmapDrawable implements
		IRecyclingDrawable {


	private static boolean DEBUG = true;

	public int cropX;
    public int cropY;
    public int cropSize;
	
    public CropType cropType;
    
	/**
	 * 记录拉取的地址
	 */
	private String uri;
	
	/**
	 * Set the first time the drawable is cached and never cleared, so a drawable that was only
	 * marked in use and then released before being shown is not recycled.
	 */
	private boolean hasDisplayed;
	private int usageCount = 0;
	private int cacheCount = 0;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		CropType type = CropType.CROP_NOTHING;
	}

	// Recycles the bitmap (or hands it over for reuse) once nothing uses or caches it any more
	private synchronized void recycleIfUnused() {
		// Example: a drawable cached once and in use once keeps usageCount 1 when the cache is
		// dropped, so nothing happens; the later setInUse(false) brings both counts to 0 and
		// recycles it.
		if (this.usageCount <= 0 && this.cacheCount <= 0 && this.hasDisplayed && this.hasLiveBitmap()) {
			if (DEBUG) {
				String message = "No longer being used or cached so recycling. " + this.toString();
			}
	         if (RecyclingUtils.canReuseBitmap())
	         {
	             final Bitmap bitmap = this.getBitmap();
	             synchronized (RecyclingImageLoader.pendingUris)
	             {
	                 RecyclingImageLoader.pendingUris.add(new SoftReference(bitmap));
	            }
	         }
	         else
	             this.getBitmap().recycle();
			
		}
	}

	
	private synchronized boolean hasLiveBitmap() {
		final Bitmap bitmap = this.getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}

	public final void setCached(boolean cached) {
		synchronized (this) {
			if (cached) {
				cacheCount++;
				hasDisplayed = true;
			} else {
				cacheCount--;
			}
		}
		recycleIfUnused();
	}
	
	public final void setInUse(boolean inUse) {
		synchronized (this) {
			if (inUse) {
				usageCount++;
			} else {
				usageCount--;
			}
		}
		recycleIfUnused();
	}

	@Override
	public final void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public final String getUri() {
		return uri;
	}

	@Override
	public final boolean isValid() {
		return this.hasLiveBitmap();
	}

	@Override
	public final Set getDrawables() {
		Set result = new HashSet();
		result.add(this);
		return result;
	}
}
