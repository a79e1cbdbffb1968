/*
 * Shows a bitmap that can be dragged with one finger and pinch-zoomed with two. All movement is
 * kept in one Matrix, which is handed to the ImageView after every touch event. Whenever a bitmap
 * is set or the view size changes, initImageMatrix rebuilds that matrix, centres the image and
 * derives the zoom limits. Touch handling switches between drag and zoom modes and routes moves
 * through translateBy and scaleAt. On release it shifts the image so it stays inside the view when
 * smaller, or covers it when larger.
 */
package com.meltavex.finance.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meltavex.finance.android.utils.Methods;

public class CropScaleImageView extends ImageView {
	/**
	 * Gesture state: ACTION_DOWN and ACTION_POINTER_DOWN set it, and release clears it.
	 * ACTION_MOVE reads it to choose between panning and zooming.
	 */
	private int mode = NONE;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * initImageMatrix replaces this with a fresh instance, so any earlier pan and zoom is
	 * discarded when the bitmap or view size changes.
	 */
	private Matrix matrix = new Matrix();
	private float scale;
	private PointF last = new PointF();
	/**
	 * Pivot for pinch zoom. It is fixed at the midpoint of the first two pointers when zoom starts
	 * and is not updated during the gesture.
	 */
	private PointF mid = new PointF();
	private float lastSpacing;
	/**
	 * minScale is the smallest factor at which the bitmap still covers the whole view. maxScale is
	 * at least three times that.
	 */
	private float minScale, maxScale;

	private float imageWidth;
	private float imageHeight;
	private float viewWidth;
	private float viewHeight;

	private long lastClickTime;

	public interface OnClickListener {
	}

	protected CropScaleImageView() {
		super(null);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		initImageMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The cached size is compared so the matrix is only rebuilt when the layout size differs
		// from the one it was built for.
		if (getWidth() != viewWidth || viewHeight != getHeight()) {
			initImageMatrix();
		}
	}

	private void initImageMatrix() {
		viewWidth = getWidth();
		viewHeight = getHeight();
		// A zero size passes this check. onDraw calls this method again while any cached size is
		// still zero.
		if (viewWidth < 0 || viewHeight < 0)
			return;
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
		if (bitmap != null) {
			matrix = new Matrix();
			imageWidth = bitmap.getWidth();
			imageHeight = bitmap.getHeight();

			// Taking the larger ratio makes the image cover the view in both directions. A
			// 2000x1500 bitmap in a 1000x1000 view gives max(0.5, 0.667) = 0.667.
			minScale = Math.max(viewWidth / imageWidth,
					viewHeight / imageHeight);
			// Folding in the previous maxScale means the upper limit can only grow across repeated
			// initialisations.
			maxScale = Math
					.max(maxScale,
							Math.max(viewWidth / imageWidth,
									viewHeight / imageHeight) * 3);

			// Puts the bitmap centre on the view centre. The offsets are negative when the bitmap
			// is larger.
			translateBy((viewWidth - imageWidth) / 2,
					(viewHeight - imageHeight) / 2);
			if (imageWidth > viewWidth && imageHeight > viewHeight) {
				// 宽高都大了，适应窗口缩放
				float ratio = imageWidth * viewHeight > viewWidth * imageHeight ? viewHeight
						/ imageHeight
						: viewWidth / imageWidth;
				// Cross-multiplying compares aspect ratios. For the 2000x1500 bitmap, 2000*1000 >
				// 1000*1500, so ratio = 1000/1500, which fills the height and overflows the width.
				// scaleAt then clamps the result to the limits.
				scaleAt(ratio, viewWidth / 2, viewHeight / 2);
			}
			setImageMatrix(matrix);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		BitmapDrawable drawable = (BitmapDrawable) super.getDrawable();
		if (drawable != null) {
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				super.onDraw(canvas);
				// Re-runs setup when sizes were not known yet, for example when a bitmap was set
				// before the first layout and getWidth() returned 0.
				if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0
						|| imageHeight <= 0) {
					initImageMatrix();
					invalidate();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking strips the pointer index from the action so that the multi-touch cases match.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastClickTime = System.currentTimeMillis();
			last.set(event.getX(), event.getY());
			mid.set(event.getX(), event.getY());
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpacing = spacing(event);
			// Zoom only starts when the pointers are more than 10 px apart. Otherwise the mode
			// stays as it was.
			if (lastSpacing > 10f) {
				mid.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float x = event.getX();
				float y = event.getY();
				// Moves by the difference from the previous event, so last must be refreshed after
				// each step.
				translateBy(x - last.x, y - last.y);
				last.set(x, y);
			} else if (mode == ZOOM) {
				float spacing = spacing(event);
				// Scaling waits until the spacing changes by more than 5 px. lastSpacing is only
				// updated then, so small changes accumulate until they cross the threshold.
				if (Math.abs(spacing - lastSpacing) > 5) {
					// Fingers going from 200 to 220 px apart scale the image by 1.1 around mid.
					scaleAt(spacing / lastSpacing, mid.x, mid.y);
					lastSpacing = spacing;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			long currentTime = System.currentTimeMillis();
			PointF currentPoint = new PointF(event.getX(), event.getY());
			// Tap check: released within 300 ms and within 10 dp of the last recorded point. It
			// has no action, and control falls into the release handling below.
			if (lastClickTime != 0
					&& currentTime - lastClickTime < 300
					&& FloatMath.sqrt((last.x - currentPoint.x)
							* (last.x - currentPoint.x)
							+ (last.y - currentPoint.y)
							* (last.y - currentPoint.y)) < Methods.dipToPx(10)) {
				// 点击判定，暂无处理
			}
			// fall through
		case MotionEvent.ACTION_POINTER_UP:
			// A full release and lifting one of several fingers both end the gesture and run the
			// correction below.
			mode = NONE;
			float[] values = new float[9];
			// In the 3x3 matrix array, indexes 0 and 4 hold the x and y scale, and indexes 2 and 5
			// the x and y translation.
			matrix.getValues(values);

			float tx = values[2];
			float ty = values[5];
			float scaleX = values[0];
			float scaleY = values[4];

			float width = scaleX * imageWidth;
			float height = scaleY * imageHeight;

			float r = tx + width;
			float b = ty + height;

			float deltaX = 0, deltaY = 0;
			// An image no wider than the view is kept fully inside it, while a wider one must
			// reach both edges. A width of 1200 in a 1000 view with tx 50 gets deltaX -50, so the
			// left edge meets 0.
			if (width <= viewWidth) {
				if (tx < 0) {
					deltaX = -tx;
				} else if (r > viewWidth) {
					deltaX = viewWidth - r;
				}
			} else {
				if (tx > 0) {
					deltaX = -tx;
				} else if (r < viewWidth) {
					deltaX = viewWidth - r;
				}
			}

			// Same rule vertically, using ty and the bottom edge.
			if (height <= viewHeight) {
				if (ty < 0) {
					deltaY = -ty;
				} else if (b > viewHeight) {
					deltaY = viewHeight - b;
				}
			} else {
				if (ty > 0) {
					deltaY = -ty;
				} else if (b < viewHeight) {
					deltaY = viewHeight - b;
				}
			}
			translateBy(deltaX, deltaY);
			break;
		}

		setImageMatrix(matrix);
		postInvalidate();
		return true;
	}

	/**
	 * The offset is applied after the existing transform, so x and y are in view pixels whatever
	 * the current zoom.
	 */
	private synchronized void translateBy(float x, float y) {
		Matrix temp = new Matrix();
		temp.set(matrix);
		matrix.postTranslate(x, y);
	}

	private synchronized void scaleAt(float scale, float x, float y) {
		Matrix temp = new Matrix();
		temp.set(matrix);
		matrix.postScale(scale, scale, x, y);

		float[] values = new float[9];
		matrix.getValues(values);
		float s = values[0];
		// When the result passes a limit, the matrix is restored from temp and scaled by the
		// factor that lands exactly on that limit. At scale 2.5 with a limit of 3 and a factor of
		// 1.5, s is 3.75, so toScale is 3*1.5/3.75 = 1.2, giving 3.
		if (s > maxScale) {
			float toScale = maxScale * scale / s;
			Matrix backup = temp;
			matrix.set(backup);
			matrix.postScale(toScale, toScale, x, y);
		} else if (s < minScale) {
			float toScale = minScale * scale / s;
			Matrix backup = temp;
			matrix.set(backup);
			matrix.postScale(toScale, toScale, x, y);
		}
		matrix.getValues(values);
		this.scale = values[0];
	}

	/**
	 * Distance between the first two pointers. It is only called while a second pointer is down.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
}
