/*
 * Draws a risk gauge: a background image centred in the view, a coloured ring, a triangular
 * pointer on the ring, and the level number 1.0–10.0 with a caption beneath it. The ten levels
 * share index-aligned tables of colours and angles. The current index picks the colour and the
 * number, while the angle places the pointer. animateToIndex sweeps the angle with a ValueAnimator
 * and recomputes the index on every frame, while reset jumps straight to a level. onLayout records
 * the size and centre and clears the cached image rect, which onDraw then rebuilds.
 */
package com.meltavex.finance.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.meltavex.finance.android.R;

/**
 * 风险度显示组件
 * 
 */
public class TransferView extends View {

    /**
     * One colour per level, indexed by currentIndex and used for the ring, the pointer and the
     * number.
     */
    private static int[] levelColors = {
                Color.parseColor("#a8e818"),
                Color.parseColor("#b8e713"),
                Color.parseColor("#d6e50b"),
                Color.parseColor("#f3dd03"),
                Color.parseColor("#ffd100"),
                Color.parseColor("#ffbd00"),
                Color.parseColor("#ff9e03"),
                Color.parseColor("#ff8207"),
                Color.parseColor("#ff6a0a"),
                Color.parseColor("#ff510d")
    };

    /**
     * Pointer angle in degrees for each level, clockwise from twelve o'clock and 30 apart: level i
     * sits at -135 + 30*i, so index 0 is lower left and index 9 is lower right.
     */
    private static float[] levelAngles = new float[] { -135, -105, -75, -45, -15, 15, 45, 75, 105, 135 };

    /**
     * Both start at level 0 (-135 degrees); onDraw takes the colour and number from the index but
     * the position from the angle, so the two must agree.
     */
    int currentIndex = 0;
    float angle = levelAngles[currentIndex];

    private int mWidth;
    private int mHeight;
    private PointF center = new PointF();

    private Bitmap bitmap = null;
    private Rect bitmapSrcRect;
    private int bitmapWidth;
    private int bitmapHeight;
    private float density;

    private float radius = 10;

    public TransferView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransferView(Context context) {
        super(context);
        init();
    }

    private void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        // The drawable must be a BitmapDrawable or the cast fails; its size fixes both the drawn
        // image size and the ring radius.
        bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.circle)).getBitmap();
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapSrcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        // Integer pixels: a 300 px wide image gives a radius of 150 - 37 = 113, so the ring sits
        // inside the image edge.
        radius = bitmapWidth / 2 - 37;
    }

    /**
     * Jumps without animation, cancelling any sweep first so its listener can't overwrite the new
     * angle; index must be 0–9 for the array lookup.
     */
    public final void reset(int index) {
        if (animator.isRunning()) {
            animator.cancel();
        }
        currentIndex = index;
        angle = levelAngles[currentIndex];
        invalidate();
    }

    public final void animateToIndex(int number) {
        if (number < 0 || number > 9) {
            throw new IndexOutOfBoundsException("size 10 , range 0 ~ 9...");
        }

        // Does nothing when the index already matches; otherwise the sweep starts from the current
        // angle, so an interrupted sweep continues from where the pointer is.
        if (currentIndex != number) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(angle, levelAngles[number]);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (Float) animation.getAnimatedValue();
                    // The cast applies to angle + 135 before the integer division, so the index is
                    // the floor in 30-degree steps: angle -100 gives 35 / 30 = 1, and index 9 is
                    // reached only when the angle hits 135.
                    currentIndex = (int) (angle + 135) / 30;
                    invalidate();
                }
            });
            animator.start();
        }
    }

    private Rect bitmapDestRect = null;

    /**
     * Starts as an idle animator so that reset and animateToIndex can call isRunning before any
     * sweep has been built.
     */
    private ValueAnimator animator = new ValueAnimator();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built on the first draw after each layout, from the size at that time, and centred on the view.
        if (bitmapDestRect == null) {
            bitmapDestRect = new Rect((mWidth - bitmapWidth) / 2,
                                      (mHeight - bitmapHeight) / 2,
                                      (mWidth - bitmapWidth) / 2 + bitmapWidth,
                                      (mHeight - bitmapHeight) / 2 + bitmapHeight);
        }
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDestRect, bitmapPaint);

        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(levelColors[currentIndex]);
        mPaint.setStrokeWidth(3);
        canvas.drawCircle(center.x, center.y, radius, mPaint);

        Paint arrowPaint = new Paint();
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(levelColors[currentIndex]);
        arrowPaint.setStrokeWidth(3);

        // The pointer is a triangle: two base points 5 degrees either side of the angle on the
        // ring, and a tip 8 px outside the ring at the angle itself.
        float down = angle - 5f;
        float top = angle;
        float up = angle + 5f;

        // x grows with sin and y shrinks with cos, so 0 degrees points straight up and positive
        // angles turn clockwise.
        float downX = center.x + (float) (radius * Math.sin(down * Math.PI / 180));
        float downY = center.y - (float) (radius * Math.cos(down * Math.PI / 180));

        float upX = center.x + (float) (radius * Math.sin(up * Math.PI / 180));
        float upY = center.y - (float) (radius * Math.cos(up * Math.PI / 180));

        float topX = center.x + (float) ((radius + 8) * Math.sin(top * Math.PI / 180));
        float topY = center.y - (float) ((radius + 8) * Math.cos(top * Math.PI / 180));

        Path mPath = new Path();
        mPath.moveTo(downX, downY);
        mPath.lineTo(topX, topY);
        mPath.lineTo(upX, upY);
        mPath.close();
        canvas.drawPath(mPath, arrowPaint);

        TextPaint numberPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(levelColors[currentIndex]);
        numberPaint.setTextSize(density * 60);
        // Estimates the label width by counting every digit as wide as "0": index 9 shows "10.0",
        // which is three digit widths plus the dot; half of that width is subtracted to centre the
        // text.
        float width = Layout.getDesiredWidth("0", numberPaint) * ((currentIndex + 1 + "").length() + 1) + Layout.getDesiredWidth(".", numberPaint);
        canvas.drawText((currentIndex + 1) + ".0", center.x - width / 2, center.y + density * 12, numberPaint);

        TextPaint smallTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(Color.parseColor("#bcbcbc"));
        smallTextPaint.setTextSize(density * 14);
        // The caption is five characters long, so centring it uses five widths of one character.
        float hintWidth = Layout.getDesiredWidth("您", smallTextPaint);
        canvas.drawText("您的风险度", center.x - hintWidth * 5 / 2, center.y + density * 35, smallTextPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mWidth = getWidth();
        mHeight = getHeight();
        center.set(mWidth / 2, mHeight / 2);
        // Makes the next onDraw rebuild the image rect from the new size.
        bitmapDestRect = null;
        super.onLayout(changed, left, top, right, bottom);
    }

}
