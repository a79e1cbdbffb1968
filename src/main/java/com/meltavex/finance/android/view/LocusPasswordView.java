/*
 * Draws a 3x3 pattern lock and turns a finger path across it into a string of point indices. The
 * first onDraw fits a centred square and builds the nine points and the paints. Each draw then
 * paints rings, dots, lines and arrows from the point states and the ordered selectedPoints list.
 * onTouchEvent appends points found by findPointAt, fills in a skipped middle point, and on
 * release either reports a length error or passes the digits to the listener. Touches rely on a
 * prior draw, since only onDraw fills the grid. After a successful completion, input stays
 * disabled until reset, clearPassword or clearSelection(true).
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.MathUtil;
import com.meltavex.finance.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocusPasswordView extends View {
    private Paint arrowPaint;
    private Paint dotPaint;
    private OnCompleteListener listener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * Row-major grid where points[r][c] gets index r*3+c+1, so index 1 is top-left and 9 is
     * bottom-right. The entries are null until the first onDraw.
     */
    private LocusPoint[][] points = new LocusPoint[3][3];
    /**
     * Points in the order they were joined. drawPattern connects consecutive entries, and the
     * release handler turns them into the digit string.
     */
    private List selectedPoints = new ArrayList();
    /**
     * True only while a gesture that began on a point is in progress. Moves are ignored otherwise.
     */
    private boolean pressed = false;
    /**
     * Milliseconds a rejected pattern stays visible before clearPassword wipes it.
     */
    private long clearDelay = 1000L;
    /**
     * minLength and maxLength are inclusive bounds on the selected point count. They are checked
     * on release only when lengthCheckEnabled is true.
     */
    private int minLength = 4;
    private int maxLength = 9;
    /**
     * When false, onTouchEvent ignores every event. disable sets it false, and so does a completed
     * pattern; clearSelection(true) sets it back to true.
     */
    private boolean enabled = true;
    private boolean lengthCheckEnabled = true;
    private int errorColor = 0xffff0000;
    private int errorArrowColor = 0xffff0000;
    private int selectedColor = 0xfffe8b04;
    private int normalRingColor = 0xffbfbfbf;
    private Paint normalRingPaint;
    private Paint errorRingPaint;
    private Paint selectedRingPaint;
    /**
     * Clearing the top bit of the alpha byte keeps the colour but makes it about half transparent:
     * 0xfffe8b04 becomes 0x7ffe8b04.
     */
    private int lineColor = 0x7fffffff & selectedColor;
    private Paint linePaint;
    private int errorLineColor = 0x7fff0000;
    private float width = 0;
    private float height = 0;
    /**
     * Set by the first onDraw, so the layout is computed once from the view size at that moment.
     */
    private boolean initialized = false;
    /**
     * Reset at the start of each touch event. It is set when a move leaves every circle or crosses
     * an earlier point.
     */
    private boolean invalidTouch = false;
    /**
     * Runs delayed clears off the UI thread, which is why the task redraws with postInvalidate
     * rather than invalidate.
     */
    private Timer timer;

    public LocusPasswordView(Context context) {
        this(context, null);
    }

    public LocusPasswordView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);

    }

    /**
     * Repeats the field defaults and creates this view's own Timer for delayed clears.
     */
    public LocusPasswordView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
        radius = 0.0F;
        pressed = false;
        clearDelay = 1000L;
        minLength = 4;
        maxLength = 9;
        enabled = true;
        lengthCheckEnabled = true;
        errorColor = 0xffff0000;
        errorArrowColor = 0xffff0000;
        selectedColor = 0xfffe8b04;
        normalRingColor = 0xffbfbfbf;
        lineColor = selectedColor & 0x7fffffff;
        errorLineColor = 0x7fff0000;
        width = 0.0F;
        height = 0.0F;
        initialized = false;
        invalidTouch = false;
        timer = new Timer();
        clearTask = null;
    }

    /**
     * The pending delayed clear, if any. It is canceled when a new clear is scheduled or a new
     * gesture starts, so an old task cannot wipe a fresh pattern.
     */
    private TimerTask clearTask = null;

    /**
     * Marks every selected point as error, so the next drawPattern paints those points, and the
     * lines and arrows, in the error colours.
     */
    private void error() {
        for (Iterator iterator = selectedPoints.iterator(); iterator.hasNext(); ) {
            LocusPoint locuspoint = (LocusPoint) iterator.next();
            locuspoint.state = LocusPoint.STATE_ERROR;
        }

    }

    /**
     * Returns the first grid point whose circle of radius contains the touch, or null if the touch
     * falls between circles. The coordinates are truncated to int before the test.
     */
    private LocusPoint findPointAt(float x, float y) {
        if (points == null || points.length <= 0)
            return null;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                LocusPoint locuspoint = points[i][j];
                if (MathUtil.isWithinRadius(locuspoint.x, locuspoint.y, radius, (int) x, (int) y))
                    return locuspoint;
            }

        }

        return null;
    }

    /**
     * Paints every grid point by its state. Checked points get a ring and a centre dot of radius/4
     * in the selected colour, error points get the same in errorColor, and all others get a thin
     * grey ring. Any error point switches the lines and arrows to the error colours.
     */
    private void drawPattern(Canvas canvas) {
        boolean hasError = false;
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                LocusPoint locuspoint = points[i][j];
                if (locuspoint.state == LocusPoint.STATE_CHECKED) {
                    selectedRingPaint.setColor(selectedColor);
                    canvas.drawCircle(locuspoint.x, locuspoint.y, radius, selectedRingPaint);
                    dotPaint.setColor(selectedColor);
                    canvas.drawCircle(locuspoint.x, locuspoint.y, radius / 4F, dotPaint);
                } else if (locuspoint.state == LocusPoint.STATE_ERROR) {
                    errorRingPaint.setColor(errorColor);
                    canvas.drawCircle(locuspoint.x, locuspoint.y, radius, errorRingPaint);
                    dotPaint.setColor(errorColor);
                    canvas.drawCircle(locuspoint.x, locuspoint.y, radius / 4F, dotPaint);
                    hasError = true;
                } else {
                    normalRingPaint.setColor(normalRingColor);
                    canvas.drawCircle(locuspoint.x, locuspoint.y, radius, normalRingPaint);
                }
            }
        }

        if (hasError) {
            arrowPaint.setColor(errorArrowColor);
            linePaint.setColor(errorLineColor);
            linePaint.setStrokeWidth(radius / 12F);
        } else {
            arrowPaint.setColor(selectedColor);
            linePaint.setStrokeWidth(radius / 12F);
            linePaint.setColor(lineColor);
        }
        // Consecutive selected points are always distinct, because the touch handler never adds a
        // point twice. This keeps the distance above zero for the divisions below.
        if (selectedPoints.size() > 0) {
            int savedAlpha = mPaint.getAlpha();
            LocusPoint prevPoint = (LocusPoint) selectedPoints.get(0);
            boolean lastInvalidTouch = false;
            int i = 1;
            // Walks consecutive pairs starting from index 1. For each pair it draws a line between
            // the two circles and an arrow head inside the earlier circle.
            do {
                if (i < selectedPoints.size()) {
                    LocusPoint nextPoint = (LocusPoint) selectedPoints.get(i);
                    // connecting line between the edges of the two circles
                    float inset = radius;
                    Paint paint = linePaint;
                    double distance = MathUtil.distance(prevPoint.x, prevPoint.y, nextPoint.x, nextPoint.y);
                    // The unit direction times radius makes the line start and end on the circle
                    // edges. Example: centres (150,250) and (300,250) with radius 50 give distance
                    // 150, insetX 50, and a line from x 200 to x 250.
                    float insetX = (float) ((nextPoint.x - prevPoint.x) / distance * inset);
                    float insetY = (float) ((nextPoint.y - prevPoint.y) / distance * inset);
                    canvas.drawLine(prevPoint.x + insetX, prevPoint.y + insetY, nextPoint.x - insetX, nextPoint.y - insetY, paint);
                    // small arrow head inside the circle, pointing towards the next point
                    Paint headPaint = arrowPaint;
                    float headLength = radius / 8F;
                    float baseOffset = radius / 5F;
                    double arrowDistance = MathUtil.distance(prevPoint.x, prevPoint.y, nextPoint.x, nextPoint.y);
                    float dirX = (float) ((nextPoint.x - prevPoint.x) / arrowDistance);
                    float dirY = (float) ((nextPoint.y - prevPoint.y) / arrowDistance);
                    // The head is a triangle whose base lies baseOffset from the previous centre
                    // and whose tip lies headLength beyond that base, with halfWidth = headLength
                    // / tan 50°. With radius 50, headLength is 6.25, baseOffset is 10, halfWidth
                    // is about 5.24, and the tip is 16.25 px from the centre.
                    float halfWidth = headLength / (float) Math.tan(Math.toRadians(50D));
                    float halfWidthX = halfWidth * dirX;
                    float halfWidthY = halfWidth * dirY;
                    float baseX = baseOffset * dirX;
                    float baseY = baseOffset * dirY;
                    float tipX = dirX * (baseOffset + headLength) + prevPoint.x;
                    float tipY = dirY * (baseOffset + headLength) + prevPoint.y;
                    // (-halfWidthY, halfWidthX) and (halfWidthY, -halfWidthX) are the two perpendicular
                    // offsets that give the base corners.
                    float corner1X = prevPoint.x + baseX - halfWidthY;
                    float corner1Y = prevPoint.y + baseY + halfWidthX;
                    float corner2X = halfWidthY + (baseX + prevPoint.x);
                    float corner2Y = prevPoint.y + baseY - halfWidthX;
                    Path path = new Path();
                    path.moveTo(tipX, tipY);
                    path.lineTo(corner1X, corner1Y);
                    path.lineTo(corner2X, corner2Y);
                    path.close();
                    canvas.drawPath(path, headPaint);
                    i++;
                    prevPoint = nextPoint;
                    continue;
                }
                lastInvalidTouch = this.invalidTouch;
                break;
            } while (true);
            // Restores mPaint's alpha to the value read before the loop.
            mPaint.setAlpha(savedAlpha);
        }
    }

    /**
     * Clears after clearDelay (1000 ms by default) instead of immediately.
     */
    public final void clearPassword() {
        clearPasswordDelayed(clearDelay);
    }

    /**
     * Delays above 1 ms redraw the current state once and schedule reset on the timer thread,
     * replacing any pending clear. A delay of 0 or 1 clears and redraws at once. Either way, reset
     * re-enables input.
     */
    public final void clearPasswordDelayed(long delayMillis) {
        if (delayMillis > 1L) {
            if (clearTask != null)
                clearTask.cancel();
            postInvalidate();
            clearTask = new TimerTask() {
                @Override
                public void run() {
                    reset();
                    postInvalidate();
                }

            };
            String s = (new StringBuilder("clearPassword schedule(")).append(delayMillis).append(")").toString();
            timer.schedule(clearTask, delayMillis);
        } else {
            reset();
            postInvalidate();
        }
    }

    /**
     * Returns every listed point to state 0 (normal) and empties the list. Passing reenable also
     * lifts an earlier disable.
     */
    public final void clearSelection(boolean reenable) {
        for (Iterator iterator = selectedPoints.iterator(); iterator.hasNext(); ) {
            LocusPoint locuspoint = (LocusPoint) iterator.next();
            locuspoint.state = 0;
        }

        selectedPoints.clear();
        if (reenable)
            enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layout runs only on the first draw, so a later size change keeps the first geometry.
        if (!initialized) {
            width = getWidth();
            height = getHeight();
            float offsetX = 0.0F;
            float offsetY = 0.0F;
            // Fits a square into the view and centres it along the longer side. offsetX and
            // offsetY are the offsets.
            if (width > height) {
                offsetX = (width - height) / 2F;
                width = height;
            } else {
                offsetY = (height - width) / 2F;
                height = width;
            }
            // The radius is one twelfth of the square side, and the ring, dot and line stroke
            // widths below are fixed fractions of it, so everything scales with the view.
            radius = width / 12F;
            int margin = Methods.dp2px(getContext(), 10);

            // distance between the centers of neighbouring points
            float baseSpacing = radius * 3F;
            // margin / 2 is integer division. Example: a 600x800 view gives offsetY = 100 and radius
            // 50. With a 30 px margin, spacing is 15 + 150 = 165 and the centre point is at (300,
            // 350).
            float spacing = margin / 2 + baseSpacing;
            float centerX = width / 2F;
            // The grid centre sits one radius above the middle of the square.
            float centerY = height / 2F - radius;
            // Indices 1 to 9 follow reading order, matching LocusPoint.row and column.
            points[0][0] = new LocusPoint(offsetX + centerX - spacing, offsetY + centerY - spacing, 1);
            points[0][1] = new LocusPoint(offsetX + centerX, offsetY + centerY - spacing, 2);
            points[0][2] = new LocusPoint(offsetX + centerX + spacing, offsetY + centerY - spacing, 3);
            points[1][0] = new LocusPoint(offsetX + centerX - spacing, offsetY + centerY, 4);
            points[1][1] = new LocusPoint(offsetX + centerX, offsetY + centerY, 5);
            points[1][2] = new LocusPoint(offsetX + centerX + spacing, offsetY + centerY, 6);
            points[2][0] = new LocusPoint(offsetX + centerX - spacing, offsetY + centerY + spacing, 7);
            points[2][1] = new LocusPoint(offsetX + centerX, offsetY + centerY + spacing, 8);
            points[2][2] = new LocusPoint(offsetX + centerX + spacing, offsetY + centerY + spacing, 9);
            String s = (new StringBuilder("canvas width:")).append(width).toString();
            initialized = true;
            // The paints are created here, so drawPattern depends on this first pass having run.
            arrowPaint = new Paint();
            arrowPaint.setColor(selectedColor);
            arrowPaint.setStyle(android.graphics.Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(android.graphics.Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(radius / 12F);
            selectedRingPaint = new Paint();
            selectedRingPaint.setStyle(android.graphics.Paint.Style.STROKE);
            selectedRingPaint.setAntiAlias(true);
            selectedRingPaint.setStrokeWidth(radius / 15F);
            errorRingPaint = new Paint();
            errorRingPaint.setStyle(android.graphics.Paint.Style.STROKE);
            errorRingPaint.setAntiAlias(true);
            errorRingPaint.setStrokeWidth(radius / 15F);
            normalRingPaint = new Paint();
            normalRingPaint.setStyle(android.graphics.Paint.Style.STROKE);
            normalRingPaint.setAntiAlias(true);
            normalRingPaint.setStrokeWidth(radius / 25F);
            dotPaint = new Paint();
            dotPaint.setStyle(android.graphics.Paint.Style.FILL);
            dotPaint.setAntiAlias(true);
            dotPaint.setStrokeWidth(radius / 15F);
        }
        drawPattern(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (enabled) {
            LocusPoint locuspoint;
            // Cleared on every event, so the flag only reflects the current event.
            invalidTouch = false;
            float x = motionevent.getX();
            float y = motionevent.getY();
            boolean released = false;
            switch (motionevent.getAction()) {
                // Other actions, such as cancel, select no point.
                default:
                    locuspoint = null;
                    break;

                case MotionEvent.ACTION_DOWN:
                    // A new gesture cancels any pending delayed clear, so it cannot wipe the
                    // pattern being drawn, and then starts from an empty selection.
                    if (clearTask != null) {
                        clearTask.cancel();
                        clearTask = null;
                    }
                    clearSelection(true);
                    locuspoint = findPointAt(x, y);
                    // pressed is set only if the gesture starts on a point. A gesture that starts
                    // between points never selects anything.
                    if (locuspoint != null)
                        pressed = true;
                    break;

                case MotionEvent.ACTION_UP:
                    // The point under the lift is not added. Release only triggers the length
                    // check below.
                    locuspoint = findPointAt(x, y);
                    released = true;
                    pressed = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (pressed) {
                        locuspoint = findPointAt(x, y);
                        if (locuspoint == null) {
                            // Leaving all circles does not end the gesture; the next move over a
                            // point continues it.
                            invalidTouch = true;
                            break;
                        }
                    } else {
                        locuspoint = null;
                        break;
                    }
            }
            // Only a non-release event, with a gesture in progress and a point under the finger,
            // can change the selection.
            if (!released && pressed && locuspoint != null) {
                // 0: new point, 1: already selected (last one), 2: crossing an earlier point
                int selectState;
                // Re-entering the last point counts as already selected and is ignored, as does
                // re-entering any point while at most two are selected. Touching an earlier point
                // when more are selected only flags invalidTouch. Example: with 1, 2, 3 selected,
                // moving onto 1 gives state 2.
                if (selectedPoints.contains(locuspoint)) {
                    if (selectedPoints.size() > 2) {
                        LocusPoint lastPoint = (LocusPoint) selectedPoints.get(-1 + selectedPoints.size());
                        if (lastPoint.index != locuspoint.index)
                            selectState = 2;
                        else
                            selectState = 1;
                    } else {
                        selectState = 1;
                    }
                } else {
                    selectState = 0;
                }
                if (selectState == 2)
                    invalidTouch = true;
                else if (selectState == 0) {
                    locuspoint.state = LocusPoint.STATE_CHECKED;
                    if (selectedPoints.size() > 0) {
                        LocusPoint lastPoint = (LocusPoint) selectedPoints.get(-1 + selectedPoints.size());
                        int columnDiff = Math.abs(lastPoint.column() - locuspoint.column());
                        int rowDiff = Math.abs(lastPoint.row() - locuspoint.row());
                        // a straight jump over a point also selects the point in between
                        if (columnDiff > 1 || rowDiff > 1) {
                            if (columnDiff != 0 && rowDiff != 0) {
                                if (columnDiff == rowDiff) {
                                    // The midpoint of a two-step diagonal or straight jump has the
                                    // average index. Example: 1 and 9 give middleIndex = 4, which
                                    // is points[1][1] (index 5). 1 and 3 give middleIndex = 1,
                                    // which is index 2.
                                    int middleIndex = (locuspoint.index + lastPoint.index) / 2 - 1;
                                    LocusPoint middlePoint = points[middleIndex / 3][middleIndex % 3];
                                    // A middle point already in the pattern is not added again.
                                    if (middlePoint.state != LocusPoint.STATE_CHECKED) {
                                        middlePoint.state = LocusPoint.STATE_CHECKED;
                                        selectedPoints.add(middlePoint);
                                    }
                                }
                            } else {
                                // Straight jump, where one difference is zero. Example: 1 and 7
                                // give middleIndex 3, which is points[1][0], index 4.
                                int middleIndex = (locuspoint.index + lastPoint.index) / 2 - 1;
                                LocusPoint middlePoint = points[middleIndex / 3][middleIndex % 3];
                                if (middlePoint.state != LocusPoint.STATE_CHECKED) {
                                    middlePoint.state = LocusPoint.STATE_CHECKED;
                                    selectedPoints.add(middlePoint);
                                }
                            }
                        }
                    }
                    // The new point goes after any added middle point, which keeps the list in
                    // drawing order.
                    selectedPoints.add(locuspoint);
                }
            }
            int selectedCount = selectedPoints.size();
            // A release with nothing selected does nothing beyond the redraw.
            if (released && selectedCount > 0)
                if (selectedCount <= 0)
                    clearSelection(true);
                else if (selectedCount < minLength && lengthCheckEnabled) {
                    // Too short or too long: report the localized message, paint the pattern red,
                    // and clear it after clearDelay.
                    if (listener != null)
                        listener.onError(getContext().getString(R.string.lpv_password_too_short));
                    error();
                    clearPassword();
                } else if (selectedCount > maxLength && lengthCheckEnabled) {
                    if (listener != null)
                        listener.onError(getContext().getString(R.string.lpv_password_too_long));
                    error();
                    clearPassword();
                } else if (listener != null) {
                    // A valid pattern disables input until the caller resets or clears, then
                    // passes the indices as digits; for example, path 1, 2, 3, 6 gives "1236".
                    // With the length check off, an out-of-range count passes an empty string.
                    // Without a listener, a valid pattern stays on screen and input stays enabled.
                    enabled = false;
                    String s;
                    if (selectedPoints.size() >= minLength && selectedPoints.size() <= maxLength) {
                        StringBuffer stringbuffer = new StringBuffer();
                        for (Iterator iterator = selectedPoints.iterator(); iterator.hasNext(); ) {
                            LocusPoint point = (LocusPoint) iterator.next();
                            stringbuffer.append(point.index);
                        }
                        s = stringbuffer.toString();
                    } else {
                        s = "";
                    }
                    listener.onComplete(s);
                }
            // Every handled event triggers a redraw.
            postInvalidate();
        }
        return true;
    }

    public final void reset() {
        clearSelection(true);
    }

    public final void setLengthCheckEnabled(boolean checkEnabled) {
        lengthCheckEnabled = checkEnabled;
    }

    public final void setOnCompleteListener(OnCompleteListener oncompletelistener) {
        listener = oncompletelistener;
    }

    /**
     * Marks the current selection as error and clears it after clearDelay, which re-enables input.
     * This lets a caller show a rejected pattern the same way as a length error.
     */
    public final void showErrorAndClearDelayed() {
        long delayMillis = clearDelay;
        for (Iterator iterator = selectedPoints.iterator(); iterator.hasNext(); ) {
            LocusPoint locuspoint = (LocusPoint) iterator.next();
            locuspoint.state = LocusPoint.STATE_ERROR;
        }

        clearPasswordDelayed(delayMillis);
    }

    /**
     * onComplete receives the digit string for a finished pattern. onError receives a message read
     * from string resources.
     */
    public static interface OnCompleteListener {

        public abstract void onComplete(String s);

        public abstract void onError(String s);
    }

}
