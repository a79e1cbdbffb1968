/*
 * Staggers an entrance animation onto list or grid rows as the wrapped adapter produces them,
 * fading each new row in together with whatever animators subclasses supply through getAnimators.
 * getView passes the call to the wrapped adapter. For rows past the furthest position already
 * animated, it then builds one AnimatorSet and keys it by the row view's hash, so a recycled view
 * can end a stale animation. When adapters of this type wrap each other, only the outermost one
 * animates; it pulls the inner adapter's animators and plays them in the same set. The list view
 * must be set before rows are requested.
 */
package com.meltavex.finance.android.swinginadapters;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.meltavex.finance.android.BaseAdapterDecorator;

public abstract class AnimationAdapter extends BaseAdapterDecorator {
    /**
     * Wall-clock time of the first animated row, -1 until then; rows on the first screen are
     * scheduled relative to it.
     */
    private long startTime = -1;
    /**
     * Highest position animated so far; only rows beyond it animate, so scrolling back up leaves
     * rows still.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Running set per row view, keyed by view hashCode, so a recycled view can be matched to its
     * animation.
     */
    private SparseArray<AnimationInfo> animationInfos = new SparseArray<AnimationInfo>();
    /**
     * True when another AnimationAdapter wraps this one; a nested adapter then only supplies
     * animators and never starts its own set.
     */
    private boolean isNested;

    /**
     * Marks a wrapped AnimationAdapter as nested; a null or plain adapter fails the instanceof
     * test and is left alone.
     */
    public AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
        if (baseAdapter instanceof AnimationAdapter) {
            ((AnimationAdapter) baseAdapter).isNested = true;
        }
    }

    /**
     * Subclass animators for one row; they run in parallel with the fade and share its delay and
     * duration.
     */
    public abstract Animator[] getAnimators(final View view);

    /**
     * Fills the array with animators2, then animators1, then animator3. getView passes its own
     * animators second, so 2 child animators and 1 own give [own, child, child, fade], length 4.
     */
    private static Animator[] concatAnimators(final Animator[] animators1, final Animator[] animators2, final Animator animator3) {
        final Animator[] newAnimators = new Animator[animators1.length + animators2.length + 1];
        int i = 0;
        for (; i < animators2.length; i++) {
            newAnimators[i] = animators2[i];
        }
        for (int j = 0; j < animators1.length; j++) {
            newAnimators[i] = animators1[j];
            i++;
        }
        newAnimators[newAnimators.length - 1] = animator3;
        return newAnimators;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Set when the recycled view already carries this position's animation, which must then
        // not restart.
        boolean firstAnimation = false;
        if (!isNested) {
            if (listView == null) {
                throw new IllegalStateException("Call setListView() on this AnimationAdapter before setAdapter()!");
            }
            // A recycled view that was animating another position has its set ended and its entry
            // dropped, so the old animation cannot keep driving the new row.
            if (convertView != null) {
                int hashCode = convertView.hashCode();
                AnimationInfo animationInfo = animationInfos.get(hashCode);
                if (animationInfo != null) {
                    if (animationInfo.position != position) {
                        animationInfo.animator.end();
                        animationInfos.remove(hashCode);
                    } else {
                        firstAnimation = true;
                    }
                }
            }
        }

        final View view = super.getView(position, convertView, parent);
        // Animate only when outermost, not already running for this row, and beyond the furthest
        // animated position.
        if (!isNested && !firstAnimation && position > lastAnimatedPosition) {

            if (!isNested) {
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                }

                // Animate alpha to 0 so that views aren't visible until their animation starts
                final ObjectAnimator alphaReset = ObjectAnimator.ofFloat(view, "alpha", 0);
                final AnimatorSet alphaResetSet = new AnimatorSet();
                alphaResetSet.play(alphaReset);
                // Zero duration applies alpha 0 at once, before the delayed set begins.
                alphaResetSet.setDuration(0);
                alphaResetSet.start();

                final Animator[] childAnimators;
                // The inner adapter's animators target this same view, so their effects join this
                // one set instead of running separately.
                if (delegate instanceof AnimationAdapter) {
                    childAnimators = ((AnimationAdapter) delegate).getAnimators(view);
                } else {
                    childAnimators = new Animator[0];
                }
                final Animator[] animators = getAnimators(view);
                // The fade from 0 to 1 always goes last in the array and undoes the reset above.
                final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                final AnimatorSet set = new AnimatorSet();
                set.playTogether(concatAnimators(childAnimators, animators, alpha));
                long delay;
                // More rows animated than fit on screen means scrolling has begun, so each row
                // waits one item delay. On a GridView the wait grows with the column: 3 columns
                // and lastAnimatedPosition 4 give column 5 % 3 = 2, so 100 + 2 * 100 = 300 ms for
                // a 100 ms item delay.
                if (listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1 < lastAnimatedPosition) {
                    // The version check guards getNumColumns, which the platform added in
                    // Honeycomb.
                    if (listView instanceof GridView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        delay = getItemDelay() + (lastAnimatedPosition + 1) % ((GridView) listView).getNumColumns() * getItemDelay();
                    } else {
                        delay = getItemDelay();
                    }
                } else {
                    // On the first screen each row is scheduled from startTime: with a 100 ms item
                    // delay, the third row (lastAnimatedPosition 1) starts 150 + 2 * 100 = 350 ms
                    // after startTime, less the time already elapsed.
                    delay = startTime + 150 + (lastAnimatedPosition + 1) * getItemDelay() - System.currentTimeMillis();
                }
                // A negative delay means the slot has already passed, so the set starts at once.
                set.setStartDelay(Math.max(0, delay));
                set.setDuration(getAnimationDuration());
                set.start();
                // Recorded under the returned view, which may differ from convertView, so the
                // check above sees it on its next reuse.
                animationInfos.put(view.hashCode(), new AnimationInfo(this, position, set));
                lastAnimatedPosition = position;
            }
        }
        return view;
    }

    /**
     * Gap in milliseconds between the starts of consecutive rows.
     */
    protected abstract long getItemDelay();

    /**
     * Length in milliseconds of the whole set, including the fade.
     */
    protected abstract long getAnimationDuration();
}
