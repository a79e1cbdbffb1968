/*
 * Displays a drawable through an image matrix built from two parts: baseMatrix fits the image,
 * centred, into the view, and zoomMatrix holds the user's pinch, double tap and drag on top of it.
 * Every change goes through applyMatrix, which combines both, measures the image's on-screen
 * bounds and shifts zoomMatrix so the image stays centred or edge-bound. Those bounds then answer
 * canScrollHorizontally for a parent pager. A new drawable or a new view size resets the zoom.
 */
package com.meltavex.finance.android.view.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows the image fitted to the view; pinch or double tap zooms in (up to 3x), a drag moves the
 * zoomed image. The image never leaves its edges, and a pager scrolls only once an edge is
 * reached.
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 3f;

	private Matrix baseMatrix = new Matrix();
	private Matrix zoomMatrix = new Matrix();
	private Matrix drawMatrix = new Matrix();
	/**
	 * On-screen rectangle of the image after the last applyMatrix; canScrollHorizontally reads it.
	 */
	private RectF bounds = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamps the target scale to 1..MAX_SCALE and divides by the current one to get
				// the step, e.g. at 2.5 a gesture factor of 1.6 targets 4, clamps to 3, and steps
				// by 1.2.
				float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are the previous position minus the current one, so they are
				// negated to move the image with the finger.
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom goes back to 1x, otherwise to 2x about the tap point; e.g. at 3x the
				// factor is 1/3.
				float factor = (getScale() > 1f ? 1f : 2f) / getScale();
				zoomMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
	}

	/**
	 * Only the x scale is read; every scaling here is uniform, so it equals the y scale.
	 */
	private float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	private void resetMatrix() {
		Drawable drawable = getDrawable();
		// Before layout the size is 0; onSizeChanged calls this again once the view is measured.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		// Drops the user's zoom, so a new image or size starts from the fitted view.
		zoomMatrix.reset();
		applyMatrix();
	}

	/**
	 * Centres the image along a side that fits the view, and keeps its edges at the view's edges
	 * along a side that does not.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		// Zoom is applied after the fit, in view pixels, matching the view-space focus points
		// given to postScale.
		drawMatrix.postConcat(zoomMatrix);
		bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(bounds);
		float dx = offset(bounds.left, bounds.right, getWidth());
		float dy = offset(bounds.top, bounds.bottom, getHeight());
		// The correction is written into zoomMatrix too, so the next gesture starts from the
		// clamped position.
		zoomMatrix.postTranslate(dx, dy);
		drawMatrix.postTranslate(dx, dy);
		bounds.offset(dx, dy);
		setImageMatrix(drawMatrix);
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			// Fits: centre it, e.g. a 200-wide image starting at 50 in a 400-wide view shifts by
			// 100 - 50 = 50.
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		// A gap at the far edge pulls the image back to it; otherwise it already covers the view.
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Drags and double taps are not handled during a pinch, so the pinch does not also move
		// the image.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Claims the whole touch sequence so both detectors see every event.
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (direction < 0) {
			// Half a pixel of tolerance keeps rounding leftovers from holding back the pager at an
			// edge.
			return bounds.left < -0.5f;
		}
		return bounds.right > getWidth() + 0.5f;
	}
}
