/*
 * Abstract AnimationAdapter built with no wrapped adapter; subclasses supply animators and
 * timings.
 */
package com.meltavex.finance.android.swinginadapters;

public abstract class ResourceAnimationAdapter extends AnimationAdapter {
    protected ResourceAnimationAdapter() {
        super(null);
    }
}
