/*
 * Grows each row from a set fraction of its size to full size while AnimationAdapter fades it in.
 * The stagger and duration are fixed at construction. The outer AnimationAdapter plays both scale
 * animators in one set with its fade.
 */
package com.meltavex.finance.android.swinginadapters.prepared;

import android.view.View;
import android.widget.BaseAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.meltavex.finance.android.swinginadapters.AnimationAdapter;

public class ScaleInAnimationAdapter extends AnimationAdapter {
    /**
     * These defaults are overwritten by the sole constructor.
     */
    private long itemDelay = 400;
    private long animationDuration = 400;
    private float initialScale = 0.8f;

    public ScaleInAnimationAdapter(BaseAdapter baseAdapter, float initialScale, long itemDelay, long animationDuration) {
        super(baseAdapter);
        this.initialScale = initialScale;
        this.itemDelay = itemDelay;
        this.animationDuration = animationDuration;
    }

    @Override
    public final Animator[] getAnimators(View view) {
        // Scale runs from initialScale to 1 on both axes; 0.8 starts the row at 80% of its width
        // and height.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", initialScale, 1);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", initialScale, 1);
        return new ObjectAnimator[]{scaleX, scaleY};
    }

    @Override
    protected final long getItemDelay() {
        return itemDelay;
    }

    @Override
    protected final long getAnimationDuration() {
        return animationDuration;
    }
}
