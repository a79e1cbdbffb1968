/*
 * An EditText that shows a clear icon as its right compound drawable while it is focused and not
 * empty, and empties the text when a touch is released over that icon. It registers itself with
 * the base touch-listener mechanism and keeps any listener passed to setOnTouchListener, which it
 * calls after its own clear handling. Focus changes update the icon, empty password-transformed
 * fields on focus, and notify an optional OnMyFocusChangeListener. onTextChanged reads the focused
 * flag so the icon follows typing.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.finance.android.R;

/**
 * 一键清空按钮
 */
public class EditTextWithClearBtn extends EditText implements android.view.View.OnTouchListener {
    /**
     * Mirrors focus state from the focus listener; onTextChanged needs it to decide whether to
     * show the icon.
     */
    boolean focused = false;

    /* 图标距EditText Padding右边的距离 */
    private int mClearIconOffset;

    /* 一键清空按钮 */
    private Drawable mClearIcon;

    /**
     * Listener supplied by callers, which receives every touch after the clear handling.
     */
    private android.view.View.OnTouchListener mUserTouchListener;

    public EditTextWithClearBtn(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initClearButton(context, attrs);
    }

    public EditTextWithClearBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearButton(context, attrs);
    }

    public EditTextWithClearBtn(Context context) {
        this(context, null);
    }

    /* 初始化初步清空按钮 */
    private final void initClearButton(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.styleableAttrs04);
        try {
            // Extra horizontal offset from attribute index 1; 0 when it is absent.
            mClearIconOffset = (int) a.getDimension(1, 0);
            int resource = a.getResourceId(0, R.drawable.ui2_0_input_delete_icon);
            mClearIcon = getResources().getDrawable(resource);
            // During construction getHeight() is still 0, so for a 40x40 icon with offset 0, left
            // = -20 and the bounds become (-20, 0, 20, 40); the padding on the next line is then
            // 40/2 - (-20) = 40.
            int left = (getHeight() - mClearIcon.getIntrinsicHeight()) / 2 + mClearIconOffset;
            mClearIcon.setBounds(left, 0, left + mClearIcon.getIntrinsicWidth(),
                    mClearIcon.getIntrinsicHeight());
            setCompoundDrawablePadding(mClearIcon.getIntrinsicWidth() / 2 - left);
            // super is used because this class's setOnTouchListener only stores the listener and
            // does not register it.
            super.setOnTouchListener(this);
            setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    focused = hasFocus;
                    String text = getText().toString();

                    /* 根据状态设置隐藏按钮 */
                    if (hasFocus && text != null && text.length() > 0) {
                        showClearIcon();
                    } else {
                        resetClearIcon();
                    }

                    /* 若处于密码输入状态，清空输入内容 */
                    if (hasFocus && getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                        if (text != null && text.length() > 0) {
                            setText("");
                        }
                    }
                    if (focusChangeListener != null) {
                        focusChangeListener.onFocusStateChanged(hasFocus);
                    }
                }
            });
        } finally {
            a.recycle();
        }
    }

    /**
     * Replaces only the right slot (index 2) and keeps the other three drawables; the icon keeps
     * the bounds set during initialization.
     */
    final void showClearIcon() {
        Drawable left, top, right, bottom;
        Drawable[] drawables = getCompoundDrawables();
        left = drawables[0];
        top = drawables[1];
        bottom = drawables[3];
        right = mClearIcon;
        setCompoundDrawables(left, top, right, bottom);
    }

    private final void hideClearIcon() {
        Drawable left, top, right, bottom;
        Drawable[] drawables = getCompoundDrawables();
        left = drawables[0];
        top = drawables[1];
        bottom = drawables[3];
        right = null;
        setCompoundDrawables(left, top, right, bottom);
    }

    OnMyFocusChangeListener focusChangeListener;

    public final void setOnMyFocusChangeListener(OnMyFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public static abstract interface OnMyFocusChangeListener {
        public abstract void onFocusStateChanged(boolean state);
    }

    /* 监听输入事件，同时切换清空按钮状态 */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        if (!TextUtils.isEmpty(text) && focused) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        /* 处理清除 */
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Index 2 is the right drawable; the hit test runs only while the icon is showing.
            boolean isClear = (getCompoundDrawables()[2] != null);
            if (isClear) {
                boolean bool = false;
                float mostRight = event.getX();
                Rect visibleRect = mClearIcon.getBounds();
                // The hit threshold is width - paddingRight - iconWidth + bounds.left. For width
                // 500, padding 10 and bounds (-20..20), that gives 450 - 20 = 430, so an ACTION_UP
                // at x > 430 clears the text.
                int mClearBound = getWidth() - getPaddingRight() - visibleRect.width();
                bool = mostRight > mClearBound + visibleRect.left;
                if (bool) {
                    setText("");
                }
            }
        }

        // Without a caller listener this returns false, so the EditText still handles the event
        // normally.
        if (mUserTouchListener != null) {
            return mUserTouchListener.onTouch(v, event);
        }
        return false;
    }

    public final void resetClearIcon() {
        hideClearIcon();
    }

    @Override
    public void setOnTouchListener(android.view.View.OnTouchListener listener) {
        mUserTouchListener = listener;
    }
}
