/*
 * Image view that keeps the cache counters of its RecyclingBitmapDrawables in step with what it
 * shows. setImageDrawable marks the new drawable cached and the old one uncached, walking into
 * layer drawables and IRecyclingDrawable sets. Detaching clears a directly held
 * RecyclingBitmapDrawable so that its bitmap can be recycled.
 */
package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.mobile.android.img.recycling.drawable.RecyclingBitmapDrawable;

import java.util.Iterator;
import java.util.Set;

/**
 * 
 * 自动回收的ImageView
 * 
 *
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ============================================================
	// 显示状态维护
	// ============================================================

	private static void setDrawableCached(Drawable drawable, boolean cached) {
		// A null drawable matches none of the branches and is ignored; members of an
		// IRecyclingDrawable set must be RecyclingBitmapDrawable, or the cast throws.
		if (drawable instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) drawable).setCached(cached);
		} else if (drawable instanceof LayerDrawable) {
			final LayerDrawable layerDrawable = (LayerDrawable) drawable;
			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				setDrawableCached(layerDrawable.getDrawable(i), cached);
			}
		} else if (drawable instanceof IRecyclingDrawable) {
			final Set drawables = ((IRecyclingDrawable) drawable).getDrawables();
			if (drawables != null) {
				final Iterator it = drawables.iterator();
				while (it.hasNext()) {
					setDrawableCached((RecyclingBitmapDrawable)it.next(), cached);
				}
			}
		}
	}
	
	// ============================================================
	// Public Methods	
	// ============================================================
	
	/**
	 * 直接设置图片,所设置的图片资源将不会被回收
	 */
	public final void setImageResourceDirect(int resId) {
		super.setImageResource(resId);
	}
	
	@Override
	protected void onDetachedFromWindow() { 
		final Drawable drawable = this.getDrawable(); 
		if (drawable instanceof RecyclingBitmapDrawable) {
			// Passing null routes through setImageDrawable, which uncaches the old drawable.
			this.setImageDrawable(null); 
		}
        super.onDetachedFromWindow(); 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing can throw, for instance when a shown bitmap has already been recycled; the
		// exception is printed instead of being raised.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		final Drawable previousDrawable = this.getDrawable();
		super.setImageDrawable(drawable);
		// Marking the new drawable before the old one matters when the same drawable is set again:
		// a count of 1 goes to 2 and back to 1, whereas the reverse order would reach 0 and could
		// recycle the bitmap still on screen.
		setDrawableCached(drawable, true);
		setDrawableCached(previousDrawable, false);
	}

	@Override
	public void setImageResource(int resId) {
		// Resources go through the loader instead of straight to ImageView; setImageResourceDirect
		// is the way around the loader.
		RecyclingImageLoader.loadResourceSync(this, resId, null);
	}
	
}
