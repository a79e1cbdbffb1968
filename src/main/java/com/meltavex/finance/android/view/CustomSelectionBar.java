/*
 * A two-button horizontal toggle built in code: the constructor reads the button labels, text size
 * and a proportional-height flag from styled attributes, then adds two equal-weight buttons. A tap
 * on the button that is not already selected calls setPosition and then notifies the listener.
 * setPosition stores the new side and calls refreshStyle, which swaps backgrounds and text colours
 * so the selected side shows white text. onMeasure can force the height to follow the width.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;

/**
 * 自定义SelectionBar
 */
public class CustomSelectionBar extends LinearLayout {

    public static enum POSITION {
        LEFT, RIGHT;
    }

    /**
     * Default size in sp-like units; it is replaced only when attribute index 2 is present, after
     * conversion through Methods.px2sp, and it is applied to both buttons as DIP.
     */
    private int textSize = 13;

    private OnCustomSelectionBarClickListener clickListener;
    private boolean proportional;/* 是否按宽度比例调整高度 */
    private String leftText;
    private String rightText;
    private Context context;
    private Button leftButton;
    private Button rightButton;
    /**
     * Currently selected side; it starts at LEFT, and refreshStyle reads it to choose drawables
     * and colours.
     */
    POSITION position = POSITION.LEFT;

    public CustomSelectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.styleableAttrs03);
        leftText = array.getString(0);
        rightText = array.getString(1);
        proportional = array.getBoolean(3, false);
        // -1 marks the attribute as absent, so the default of 13 is kept.
        int size = array.getDimensionPixelSize(2, -1);
        if (size != -1) {
            textSize = Methods.px2sp(context, size);
        }
        // Recycle only after every attribute value has been read.
        array.recycle();

        setOrientation(HORIZONTAL);
        setDividerDrawable(null);
        leftButton = new Button(this.context);
        // Both buttons use FILL_PARENT with weight 1.0, so the weights split the row evenly
        // between them.
        leftButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        leftButton.setText(leftText);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setBackgroundResource(R.drawable.ui2_0_sb_left);
        addView(leftButton);

        rightButton = new Button(this.context);
        rightButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        rightButton.setText(rightText);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setBackgroundResource(R.drawable.ui2_0_sb_right);
        addView(rightButton);

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the side that is already selected does nothing, so the listener only
                // hears real changes.
                if (position != POSITION.LEFT) {
                    setPosition(POSITION.LEFT);
                    if (null != clickListener) {
                        clickListener.onPositionSelected(position);
                    }
                }

            }

        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (position != POSITION.RIGHT) {
                    setPosition(POSITION.RIGHT);
                    if (null != clickListener) {
                        clickListener.onPositionSelected(position);
                    }
                }

            }

        });

        // Applies the style for the initial LEFT position, overriding the backgrounds set above
        // where they differ.
        refreshStyle();
    }

    /**
     * Chooses drawables and text colours from position: LEFT gets the plain left/right
     * backgrounds, RIGHT the alternate pair, and the colours swap with it.
     */
    private void refreshStyle() {
        if (position == POSITION.LEFT) {
            leftButton.setBackgroundResource(R.drawable.ui2_0_sb_left);
            rightButton.setBackgroundResource(R.drawable.ui2_0_sb_right);
            leftButton.setTextColor(getResources().getColor(R.color.white));
            rightButton.setTextColor(getResources().getColor(R.color.black));
        } else {
            leftButton.setBackgroundResource(R.drawable.ui2_0_sb_left_1);
            rightButton.setBackgroundResource(R.drawable.ui2_0_sb_right_2);
            leftButton.setTextColor(getResources().getColor(R.color.black));
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }
        postInvalidate();
    }

    /**
     * Calls from code only restyle; the listener is notified only from the button click handlers.
     */
    public final void setPosition(POSITION f) {
        position = f;
        refreshStyle();
    }

    /**
     * getDefaultSize(0, spec) takes the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED.
     * With proportional set, a width of 963 px gives a height of (int)(963 / 9.63) = 100. The
     * height is then passed to super as EXACTLY, so the children are laid out at that height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (proportional) {
            height = (int) (width / 9.63f);
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Receives the newly selected side after a user tap.
     */
    public interface OnCustomSelectionBarClickListener {
        public void onPositionSelected(POSITION f);
    }

}
