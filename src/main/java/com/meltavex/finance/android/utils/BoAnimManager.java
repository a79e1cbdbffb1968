/*
 * Slides a view along its Y axis by its own height. show moves it from its place down by that
 * height and hide moves it back, each over 600 ms. initAnimators builds both animators and must
 * run before show or hide, which start them. isShown is set when showing begins and cleared when
 * hiding ends; it keeps show from restarting while the view is moved out.
 */
package com.meltavex.finance.android.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class BoAnimManager  {
    private ValueAnimator showAnimator,hideAnimator;
    /**
     * False by default, so show and hide do nothing until this is enabled.
     */
    private boolean animationEnabled = false;
    public final void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
    boolean isShown = false;
    public final void initAnimators(final View view) {

        // Height is read once here, so the view must already be laid out; with a height of 150 the
        // view ends 150 px lower after show.
        showAnimator = ValueAnimator.ofFloat(0, view.getHeight());
        showAnimator.setDuration(600);
        showAnimator.setTarget(view);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated value straight to translationY.
                        view.setTranslationY((float) animation.getAnimatedValue());
                    }
                }
        );

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShown = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        hideAnimator =  ValueAnimator.ofFloat(view.getHeight(),0);
        hideAnimator.setDuration(600);
        hideAnimator.setTarget(view);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        view.setTranslationY((float) animation.getAnimatedValue());
                    }
                }
        );

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShown = false;
            }
        });
    }
    public final void show() {
        if (animationEnabled && !showAnimator.isRunning() && !isShown) {
            showAnimator.start();
        }
    }

    public final void hide() {
        // Unlike show, hide does not check isShown, so calling it on a view at rest still replays
        // the move from height back to 0.
        if (animationEnabled  && !hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }
}
