/*
 * Image listener for the thumbnail load started by loadUrl; on completion it keeps the bitmap in
 * themeBitmap, which share attaches and onDestroy recycles.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * 图片加载回调
 */
class BuyThemeDetailFragment$5 extends BaseImageLoadingListener
{
  private BuyThemeDetailFragment fragment;

  BuyThemeDetailFragment$5(BuyThemeDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoadComplete(String imageUrl, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromCache)
  {
    // The drawable must be a BitmapDrawable or this cast throws; until this runs, themeBitmap
    // stays null.
    this.fragment.themeBitmap = ((BitmapDrawable)drawable).getBitmap();
  }
}
