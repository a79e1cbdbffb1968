/*
 * Image view that cancels its pending load when it leaves the window and replays the load when it
 * comes back. load stores the uri, options and listener, cancels any earlier Future without
 * interrupting it and starts a new load through RecyclingImageLoader. onDetachedFromWindow sets
 * the detached flag and cancels the load. onAttachedToWindow acts only when that flag is set: it
 * reloads the stored uri, or else the stored uri list through RecyclingMultiImageLoader, or else
 * re-shows the last resource passed to setImageResource.
 */
package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingMultiImageLoader;
import com.meltavex.mobile.renren_framework.R;

import java.util.concurrent.Future;

/**
 * 
 * 自动加载/取消的RecyclingImageView
 *
 */
public class AutoAttachRecyclingImageView extends RecyclingImageView {
	
	private Future loadFuture;
	
	private LoadOptions options;
	private ImageLoadingListener listener;
	private String uri;
	private String[] uris;
	
	private boolean detached = false;
	private int placeholderResId = 0;

	public AutoAttachRecyclingImageView(Context context) {
		super(context);
	}
	
	public AutoAttachRecyclingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoAttachRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		//默认图
		final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.AutoAttachRecyclingImageView, defStyle, 0);
		// Index 0 of the AutoAttachRecyclingImageView styleable is read as the placeholder, where
		// 0 means none; a placeholder set here is also recorded in placeholderResId through the
		// setImageResource override.
		final int placeHolderResId = styledAttributes.getResourceId(0, 0);
		if (placeHolderResId > 0) {
			this.setImageResource(placeHolderResId);
		}
		styledAttributes.recycle();
	}
	
	public final Future load(String uri, LoadOptions options, ImageLoadingListener listener) {
		this.detached = false;
		this.uri = uri;
		this.uris = null;
		this.options = options;
		this.listener = listener;
		
		// Cancelling with false lets a load that is already running finish, but its Future is
		// dropped, so only the newest request is tracked.
		if (this.loadFuture != null) {
			this.loadFuture.cancel(false);
			this.loadFuture = null;
		}
		
		this.loadFuture = RecyclingImageLoader.load(this, uri, options, listener);
		
		return this.loadFuture;
	}
	
	// ============================================================
	// Public Methods	
	// ============================================================

	public final void loadUri(String uri) {
		this.load(uri, null, null);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		//如果已经被detached则重新加载
		if (this.detached) {
			//先取消
			if (this.loadFuture != null) {
				this.loadFuture.cancel(false);
				this.loadFuture = null;
			}
			//重新加载
			if (!TextUtils.isEmpty(uri)) {
				// Only a non-empty uri is replayed; load itself clears the detached flag and
				// stores the same arguments again.
				this.loadFuture = this.load(this.uri, this.options, this.listener);
			} else if(this.uris != null) {
				this.detached = false;
				this.uri = null;
				if (this.loadFuture != null) {
					this.loadFuture.cancel(false);
					this.loadFuture = null;
				}
				RecyclingMultiImageLoader.loadImages(this, this.uris, this.options, this.listener);
				this.loadFuture = null;
			} else if(this.placeholderResId > 0) {
				this.setImageResource(placeholderResId);
			}
			
			this.detached = false;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//设置为detached状态
		this.detached = true;
		//取消加载
		if (this.loadFuture != null) {
			this.loadFuture.cancel(false);
			this.loadFuture = null;
		}
	}
	
	@Override
	public void setImageResource(int resId) {
		// Every resource set this way becomes the placeholder that is re-shown on reattach when no
		// uri or uri list is stored.
		this.placeholderResId = resId;
		super.setImageResource(resId);
	}

}
