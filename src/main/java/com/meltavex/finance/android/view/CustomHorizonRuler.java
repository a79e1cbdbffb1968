/*
 * Draws a horizontal ruler whose centre tick is the selected integer value, and lets the user drag
 * or fling it to change that value. Finger moves and fling steps add pixels to scrollOffset.
 * applyScrollDelta turns each whole tick spacing into one step of mValue, clamped to 0..maxValue,
 * and snapToValue rounds the leftover offset when a drag or fling ends. Each change is reported to
 * the listener as mValue times valueMultiplier. onDraw lays ticks out from the centre using mValue
 * and the leftover offset, so the ruler appears to slide between value steps.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 自定义的横向尺子，用于滑动选择数值
 */
public class CustomHorizonRuler extends View {

    private static int highlightColor = Color.parseColor("#ff4800");
    private static int tickColor = Color.parseColor("#bfbfbf");
    private static int dashColor = Color.parseColor("#bbbbbb");
    //尺子基准线刻划
    private int rulerBaseY;
    //目前尺子的宽度
    private int rulerWidth;
    //尺子长刻度的间隔
    private int tickInterval = 10;
    //尺子刻度的密度
    private int tickSpacing = 8;
    //尺子当前刻度
    private int mValue = 0;
    //尺子最大刻度
    private int maxValue = 50;
    //尺子刻度代表真实值的倍数
    private int valueMultiplier = 1;

    /**
     * Obtained on the first touch and kept for later gestures.
     */
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private OnValueChangeListener valueChangeListener;

    /**
     * Last x used for movement deltas. It holds a finger position during a drag and a Scroller x
     * during a fling, which starts from 0.
     */
    private int lastTouchX;
    /**
     * Pixels scrolled but not yet converted to whole value steps. Positive values move the ruler
     * toward larger values.
     */
    private int scrollOffset;
    private int minFlingVelocity;
    private int rulerHeight;
    /**
     * Converts dp-based sizes such as tickSpacing into pixels.
     */
    private float density;

    public interface OnValueChangeListener {
        void onValueChanged(float v);
    }

    public CustomHorizonRuler(Context context) {
        super(context);
        init();
    }

    public CustomHorizonRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        density = getContext().getResources().getDisplayMetrics().density;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    private void applyScrollDelta() {
        // The cast truncates toward zero, so only whole ticks count. With tickSpacing 8 and
        // density 2 a tick is 16 px, so an offset of 40 px moves the value by 2 and leaves 8 px.
        int deltaValue = (int) (scrollOffset / (tickSpacing * density));
        if (Math.abs(deltaValue) > 0) {
            mValue += deltaValue;
            scrollOffset -= deltaValue * tickSpacing * density;
            // Hitting either end clamps the value, drops the remaining offset and stops any fling.
            // Reaching exactly 0 counts as an end too.
            if(mValue <= 0 || mValue > maxValue) {
            	mValue = mValue <= 0 ? 0 : maxValue;
                scrollOffset = 0;
                mScroller.forceFinished(true);
            }
            notifyValueChanged();
        }
        postInvalidate();
    }

    private void snapToValue() {
        // Rounds to the nearest tick instead of truncating. A leftover of 9 px with 16 px ticks
        // adds one more step.
        int alignValue = Math.round(scrollOffset / (tickSpacing * density));
        mValue += alignValue;
        mValue = mValue <= 0 ? 0 : mValue;
        mValue = mValue > maxValue ? maxValue : mValue;
        // Resetting lastTouchX to 0 matches the start x of 0 used by the fling that ACTION_UP may
        // start right after.
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
        postInvalidate();
    }

    private void notifyValueChanged() {
        // The listener is only called while tickInterval is 10.
        if (valueChangeListener != null && tickInterval == 10) {
            valueChangeListener.onValueChanged(mValue * valueMultiplier);
        }
    }


    public final void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While a fling runs, the change in scroller x is added like a finger move. On reaching
        // the final x, the value is snapped and the offset cleared.
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                snapToValue();
            } else {
                int curX = mScroller.getCurrX();
                // Same sign convention as ACTION_MOVE: moving toward smaller x increases the
                // offset.
                scrollOffset += lastTouchX - curX;
                applyScrollDelta();
                lastTouchX = curX;
            }
        }
    }

    /**
     * Sets fixed values: value 100 of at most 1000 with multiplier 100, so the listener
     * immediately receives 10000.
     */
    public final void reset(int startValue, int multiplier, int tick) {
        tickInterval = 10;
        tickSpacing = 8;
        mValue = 100;
        maxValue = 1000;
        valueMultiplier = 100;
        invalidate();
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Paint baseline = new Paint();
        baseline.setColor(tickColor);
        baseline.setStrokeWidth(density * 1);
        canvas.drawLine(0, rulerBaseY, rulerWidth, rulerBaseY, baseline);
        Paint longTick = new Paint();
        longTick.setStrokeWidth(density * 1);  //线的宽度
        longTick.setColor(tickColor);
        Paint shortTick = new Paint();
        shortTick.setStrokeWidth(density * 1);
        shortTick.setColor(tickColor);
        TextPaint tickTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tickTextPaint.setColor(tickColor);
        tickTextPaint.setTextSize(12 * density);
        int digits;
        int rightDrawn = 0;
        // count is the distance in ticks from the centre. Each loop pass draws one tick on each
        // side and adds two tick spacings to rightDrawn, stopping past four widths; with density 2
        // and width 1080 that is about 135 passes.
        int count = 0;
        int width = rulerWidth;
        float digitWidth = Layout.getDesiredWidth("0", tickTextPaint);

        /*画尺子刻度*/
        while (rightDrawn <= width * 4) {
            digits = String.valueOf((mValue + count) * valueMultiplier).length();
            // The selected value sits at the horizontal centre, shifted by the leftover offset.
            // Tick count lies count*tickSpacing dp to its right.
            float xRight = width / 2 - scrollOffset + tickSpacing * count * density;
            // Right-hand ticks stop at the view edge and beyond maxValue.
            if (xRight + getPaddingRight() < rulerWidth && mValue + count <= maxValue) {
                // Multiples of tickInterval get 20 dp long ticks, and multiples of 10 also get the
                // scaled value as a label. The label start moves left by half its estimated width,
                // digits times the width of "0", to centre it.
                if ((mValue + count) % tickInterval == 0) {
                    canvas.drawLine(xRight, rulerBaseY - 20 * density,xRight, rulerBaseY, longTick); //竖线位置
                    if ((mValue + count) <= maxValue && (mValue + count) % 10 == 0 ) {
                        //整十刻度绘制数值
                        canvas.drawText(String.valueOf((mValue + count) * valueMultiplier),
                            xRight - digits * digitWidth / 2, rulerBaseY - 30 * density, tickTextPaint);
                    }
                } 
                else {
                	//短刻度
                    canvas.drawLine(xRight, rulerBaseY - 10 * density, xRight, rulerBaseY, shortTick);
                }
            }
            float xLeft = width / 2 - scrollOffset - tickSpacing * count * density;
            // Left-hand ticks stop at the left padding and below 0.
            if (xLeft > getPaddingLeft() && (mValue - count) >= 0) {
                if ((mValue - count) % tickInterval == 0) {
                    canvas.drawLine(xLeft, rulerBaseY - 20 * density, xLeft, rulerBaseY, longTick);
                    if ((mValue - count) >= 0 && (mValue - count) % 10 == 0) {
                        canvas.drawText(String.valueOf((mValue - count) * valueMultiplier),
                            xLeft - String.valueOf((mValue - count) * valueMultiplier).length() * digitWidth / 2,
                            rulerBaseY - 30 * density, tickTextPaint);
                    }
                } 
                else {
                    canvas.drawLine(xLeft, rulerBaseY - 10 * density, xLeft, rulerBaseY, shortTick);
                }
            }
            // Adding the float step to the int truncates it, so each pass adds the whole-pixel
            // part.
            rightDrawn += tickSpacing * 2 * density;
            count++;
        }
        canvas.restore();
        canvas.save();
        
        /*画高亮*/
        Paint highlight = new Paint();
        highlight.setStrokeWidth(density * 1.5f);
        highlight.setColor(highlightColor);
        // The fixed highlight marks the centre, where mValue sits once the offset is zero.
        canvas.drawLine(rulerWidth/2, rulerBaseY - 50 * density, rulerWidth/2, rulerBaseY, highlight);
        canvas.restore();
        canvas.save();
        
        /*画虚线*/
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
        borderPaint.setStyle(Paint.Style.STROKE);  
        borderPaint.setColor(dashColor);  
        borderPaint.setStrokeWidth(1);
        Path borderPath= new Path();  
        borderPath.moveTo(rulerWidth/2-42*density, rulerBaseY - 80 *density);  
        borderPath.lineTo(rulerWidth/2+42*density, rulerBaseY - 80 *density);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 3, 10, 3}, 1));
        canvas.drawPath(borderPath, borderPaint);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sizes are cached here for onDraw, which treats rulerWidth/2 as the centre.
        rulerWidth = getWidth();
        rulerHeight = getHeight();
        // Baseline sits at four fifths of this ruler's own height.
        rulerBaseY = rulerHeight * 4 / 5;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean eventConsumed = false;
        int action = event.getAction();
        int xPos = (int) event.getX();

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling and starts the offset from zero at the finger.
                mScroller.forceFinished(true);
                lastTouchX = xPos;
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snapping runs before the fling starts, so the fling begins from a rounded value
                // with zero offset.
                snapToValue();
                // Velocity in pixels per second. The fling starts at x 0 with an unbounded x range
                // and no y travel, and computeScroll turns its progress into offset.
                mVelocityTracker.computeCurrentVelocity(1000);  //计算手指滑动时的速率
                float xVelocity = mVelocityTracker.getXVelocity();
                if (Math.abs(xVelocity) > minFlingVelocity) {
                    mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE,
                        Integer.MAX_VALUE, 0, 0);   //根据惯性继续滑动尺子
                }
                // Returning here skips the lastTouchX update, so it keeps the 0 that snapToValue
                // set for the fling.
                return eventConsumed;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset and so the value.
                scrollOffset += (lastTouchX - xPos);
                applyScrollDelta();
                break;
            default:
                break;
        }

        lastTouchX = xPos;
        // Consumes all other events so later MOVE and UP events keep arriving.
        return true;
    }
}
