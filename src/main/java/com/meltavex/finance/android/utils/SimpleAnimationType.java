/*
 * Plays one animation on a view, picked at random: a full 360° flip about the X or Y axis over 800
 * ms, or a horizontal or vertical shake.
 */
package com.meltavex.finance.android.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * @Description 丐版动画实现
 */
public class SimpleAnimationType {

	// 随机播放一种翻转或抖动动画
	public static void animateRandomly(View v) {
		// Math.random lies in [0,1), so multiplying by 4 and truncating gives 0 to 3, and the
		// default branch is never reached.
		int random = (int) (Math.random() * 4);

		switch (random) {
		case 0:
			ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotationX", 0.0f,
					360.0f);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setDuration(800);
			anim.start();

			break;

		case 1:
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "rotationY", 0.0f,
					360.0f);
			anim1.setInterpolator(new AccelerateDecelerateInterpolator());
			anim1.setDuration(800);
			anim1.start();

			break;

		case 2:
			// Starts and ends at the current offset, so the view returns to where it was. With a
			// repeat count of 2 in REVERSE mode the 200 ms animation runs three passes, about 600
			// ms in all.
			float x = v.getTranslationX();
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "translationX", x,
					-40, x);
			anim2.setRepeatCount(2);
			anim2.setRepeatMode(ObjectAnimator.REVERSE);
			anim2.setInterpolator(new AccelerateDecelerateInterpolator());
			anim2.setDuration(200);
			anim2.start();

			break;

		case 3:
			float y = v.getTranslationY();
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "translationY", y,
					-40, y);
			anim3.setRepeatCount(2);
			anim3.setRepeatMode(ObjectAnimator.REVERSE);
			anim3.setInterpolator(new AccelerateDecelerateInterpolator());
			anim3.setDuration(200);
			anim3.start();

			break;

		default:
			break;

		}
	}
}
