/*
 * Holds the animation started for one row view and the position it was started for, so
 * AnimationAdapter can end it when the view is reused elsewhere.
 */
package com.meltavex.finance.android.swinginadapters;

import com.nineoldandroids.animation.Animator;

class AnimationInfo {
    public int position;
    public Animator animator;

    public AnimationInfo(AnimationAdapter animationAdapter, int position, Animator animator) {
        this.position = position;
        this.animator = animator;
    }
}
