/*
 * Serves as the header view of a pull-to-refresh frame, inflating a layout with a rotating arrow,
 * title, last-update text and progress view. PtrFrameLayout drives it through the PtrUIHandler
 * callbacks, in the order prepare, position change, begin, complete and reset. Position changes
 * that cross the frame's refresh offset flip the arrow and change the title. An inner Runnable
 * re-renders the last-update text once a second until completion stops it; the time is kept in a
 * private SharedPreferences file.
 */
package com.meltavex.finance.android.view.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {
    private View arrowImageView;

    private TextView titleTextView;

    /**
     * -1 means not yet known; it can be loaded lazily from preferences.
     */
    private long lastUpdateTime = -1;
    private TextView lastUpdateTextView;

    /**
     * Milliseconds; a styled attribute can override it.
     */
    private int rotateDuration = 150;

    /**
     * flipAnimation turns the arrow from 0 to -180 degrees about its centre, and the reverse turns
     * it back; fillAfter keeps the last angle.
     */
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    private boolean isRefreshing;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private LastUpdateTimeUpdater lastUpdateTimeUpdater = new LastUpdateTimeUpdater();
    private View progressView;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With a null attribute set only theme defaults are read; index 0 is the first attribute
        // of the PtrClassicHeader styleable.
        TypedArray arr = getContext().obtainStyledAttributes(null, R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            rotateDuration = arr.getInt(0, rotateDuration);
            arr.recycle();
        }
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(rotateDuration);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(rotateDuration);
        reverseFlipAnimation.setFillAfter(true);

        // Inflated attached to this view, so the views below are found inside this header.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_default_header, this);
        arrowImageView = header.findViewById(R.id.cube_ptr_classic_default_header_rotate_view);
        titleTextView = (TextView) header.findViewById(R.id.cube_ptr_classic_default_header_tips);
        lastUpdateTextView = (TextView) header.findViewById(R.id.cube_ptr_classic_default_header_lastupdate_text);
        progressView = header.findViewById(R.id.cube_ptr_classic_default_header_loading_progress);

        // The arrow stays hidden until onUIRefreshBegin shows it.
        hideArrow();
    }

    private void hideArrow() {
        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(INVISIBLE);
    }

    private class LastUpdateTimeUpdater implements Runnable {

        boolean mRunning = false;

        private void stop() {
            mRunning = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            updateLastUpdateTime();
            if (mRunning) {
                // Reposts itself every 1000 ms while mRunning holds; stop clears the flag and
                // removes any pending post.
                postDelayed(this, 1000);
            }
        }
    }

    final void updateLastUpdateTime() {
        String text = null;
        if (!TextUtils.isEmpty(null) && isRefreshing) {
            if (lastUpdateTime == -1 && !TextUtils.isEmpty(null)) {
                lastUpdateTime = getContext()
                        .getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE)
                        .getLong(null, -1);
            }

            if (lastUpdateTime != -1) {
                // A diff of 90 000 ms gives 90 seconds and 1 minute, shown as minutes; 3 700 000
                // ms gives 61 minutes, which is over 60, so 1 hour. Exactly 60 minutes stays in
                // minutes, and 25 or more hours shows the full date. A negative diff or one under
                // a second leaves text null.
                long diffTime = new Date().getTime() - lastUpdateTime;
                int seconds = (int) (diffTime / 1000);
                if (diffTime >= 0 && seconds > 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(getContext().getString(R.string.cube_ptr_last_update));
                    if (seconds < 60) {
                        sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
                    } else {
                        int minutes = seconds / 60;
                        if (minutes > 60) {
                            int hours = minutes / 60;
                            if (hours > 24) {
                                Date date = new Date(lastUpdateTime);
                                sb.append(dateFormat.format(date));
                            } else {
                                sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                            }

                        } else {
                            sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));

                        }
                    }
                    text = sb.toString();
                }
            }

            // Without text, the view is removed from layout rather than showing an empty line.
            if (TextUtils.isEmpty(text)) {
                lastUpdateTextView.setVisibility(View.GONE);
            } else {
                lastUpdateTextView.setVisibility(View.VISIBLE);
                lastUpdateTextView.setText(text);
            }
        } else {
            lastUpdateTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        hideArrow();
        isRefreshing = true;
        updateLastUpdateTime();
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPosY = ptrIndicator.getCurrentPosY();
        final int lastPosY = ptrIndicator.getLastPosY();
        // Matches the move that crosses back below the refresh offset; the reverse flip runs only
        // under touch with status 2.
        if (currentPosY < mOffsetToRefresh && lastPosY >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                titleTextView.setVisibility(VISIBLE);
                // Below the offset a pull is not yet far enough in either mode.
                titleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
                if (arrowImageView != null) {
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseFlipAnimation);
                }
            }
        } else if (currentPosY > mOffsetToRefresh && lastPosY <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                // The title switches to release-to-refresh only when the frame's isPullToRefresh
                // is false; the arrow flips in both modes.
                if (!frame.isPullToRefresh()) {
                    titleTextView.setVisibility(VISIBLE);
                    titleTextView.setText(R.string.cube_ptr_release_to_refresh);
                }
                if (arrowImageView != null) {
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(flipAnimation);
                }
            }
        }
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        isRefreshing = true;
        updateLastUpdateTime();
        if (!TextUtils.isEmpty(null)) {
            lastUpdateTimeUpdater.mRunning = true;
            lastUpdateTimeUpdater.run();
        }
        // The arrow hidden at prepare becomes visible here, with the title set by the frame's
        // mode.
        arrowImageView.setVisibility(VISIBLE);
        titleTextView.setVisibility(VISIBLE);

        if (frame.isPullToRefresh()) {
            titleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleTextView.setText(getResources().getString(R.string.cube_ptr_release_to_refresh));
        }
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        isRefreshing = false;
        // Completion hides the arrow and progress view, shows the complete text, and then stops
        // the per-second updater.
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);
        titleTextView.setVisibility(VISIBLE);
        titleTextView.setText(R.string.cube_ptr_refresh_complete);

        updateLastUpdateTime();
        lastUpdateTimeUpdater.stop();

    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
        hideArrow();
        titleTextView.setVisibility(View.INVISIBLE);
        titleTextView.setText(getResources().getString(2131100006));

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(null)) {
            lastUpdateTime = new Date().getTime();
            sharedPreferences.edit().putLong(null, lastUpdateTime).commit();
        }

    }
}
