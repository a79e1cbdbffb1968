/*
 * Adds no animators of its own, so only AnimationAdapter's alpha fade runs. Rows start 100 ms
 * apart and each fades over 300 ms.
 */
package com.meltavex.finance.android.swinginadapters.prepared;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.meltavex.finance.android.swinginadapters.AnimationAdapter;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    @Override
    public final Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    protected final long getItemDelay() {
        return 100;
    }

    @Override
    protected final long getAnimationDuration() {
        return 300;
    }

    protected AlphaInAnimationAdapter() {
        super(null);
    }
}
