/*
 * A loading listener that reacts to a failure only when the view is an
 * AutoAttachRecyclingImageView, by loading the same URI into it again. The start callback does
 * nothing, and the completion callback hands everything to the base class.
 */
package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

/**
 * 使用图片缩略的Listener,实时缩图加载失败时重新发起加载
 */
public class ReducableImageUtil$ReducableImageLoadingListener extends BaseImageLoadingListener {

    @Override
    public final void onLoadStart(String uri, RecyclingImageView view, LoadOptions loadOptions) {
    }

    @Override
    public final void onLoadComplete(String uri, RecyclingImageView view, LoadOptions loadOptions,
            Drawable loadedDrawable, boolean isLocal) {
        super.onLoadComplete(uri, view, loadOptions, loadedDrawable, isLocal);
    }

    /**
     * 对图片加载失败进行处理
     * 如果是AutoAttachRecyclingImageView,则重新发起加载
     */
    @Override
    public final void onLoadFailed(String uri, RecyclingImageView view, LoadOptions loadOptions, FailReason failReason){
        if(view instanceof AutoAttachRecyclingImageView){
            AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) view;
            // 图片缩放服务加载失败,尝试重新加载原图
            String message = "实时缩图加载失败:" + failReason
                    + "\n尝试加载原图";
            // The retry passes null as its listener, so a failure of this second load reaches no
            // listener and cannot set off another retry through this class.
            imageView.load(uri, loadOptions, null);
        }
    }
}
