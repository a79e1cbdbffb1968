/*
 * A FlowLayout of selectable tags. setAdapter registers this layout with the adapter and builds
 * one TagView wrapper per item, checking the positions in the adapter's selected set; a data
 * change rebuilds them. A click is hit-tested against the last finger-up point to find its tag,
 * toggles the tag's check under the selectable and maxSelectCount rules, and is then passed to the
 * OnTagClickListener. Selected positions are saved as a "|"-joined string and restored onto the
 * existing tags.
 */
package com.meltavex.finance.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.finance.android.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 标签选择
 *
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;
    private boolean selectable = true;
    /**
     * Values of 0 or less mean no limit; 1 makes a click replace the single selection.
     */
    private int maxSelectCount = -1;

    private Set selectedPositions = new HashSet();

    private OnTagClickListener onTagClickListener;

    private MotionEvent lastTouchEvent;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TagFlowLayout);
        // Reads styleable indexes 0 and 1 as selectable and maxSelectCount, defaulting to true and
        // -1.
        selectable = a.getBoolean(0, true);
        maxSelectCount = a.getInt(1, -1);
        a.recycle();

        // Clickable, so the view receives the click that performClick handles.
        if (selectable) {
            setClickable(true);
        }
    }

    /**
     * Returns -1 when the view is not a child, which includes null.
     */
    private int indexOfTag(View tagView) {
        int index = -1;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) == tagView) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Needs an adapter already set. Each item's view is wrapped in a TagView that takes the item's
     * layout params, and it mirrors the wrapper's pressed and checked state through duplicate
     * parent state.
     */
    private void rebuildTags() {
        removeAllViews();
        TagAdapter adapter = this.adapter;
        HashSet selectedPositions = this.adapter.getSelectedSet();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            }
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            if (selectedPositions.contains(i)) {
                tagViewContainer.setChecked(true);
            }

        }
        // selectedPositions is reset by a rebuild to the adapter's selected set.
        this.selectedPositions.clear();
        this.selectedPositions.addAll(selectedPositions);
    }

    public final void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(this);
        rebuildTags();
    }

    public final void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        if (this.onTagClickListener != null) {
            setClickable(true);
        }
    }

    @Override
    public final void onChanged() {
        rebuildTags();
    }

    /**
     * Hides any wrapper whose content view is GONE before measuring, so the flow layout leaves no
     * gap for it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.getVisibility() == View.GONE) {
                continue;
            }
            View tagViewChild = tagView.getContentView();
            if (tagViewChild.getVisibility() == View.GONE) {
                tagView.setVisibility(View.GONE);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Positions are stored joined by "|", e.g. "0|3|5". Each position is looked up as a
            // child, and positions without a built tag are skipped.
            String selectedList = bundle.getString("key_choose_pos");
            if (!TextUtils.isEmpty(selectedList)) {
                String[] split = selectedList.split("\\|");
                for (String pos : split) {
                    int index = Integer.parseInt(pos);
                    TagView tagView = (TagView) getChildAt(index);
                    if (tagView != null) {
                        selectedPositions.add(index);
                        tagView.setChecked(true);
                    }
                }
            }
            // The superclass state was stored under key_default by onSaveInstanceState.
            super.onRestoreInstanceState(bundle.getParcelable("key_default"));
        } else {
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_default", super.onSaveInstanceState());
        String selectedPos = "";
        // For example, positions {1, 4} give "1|4" once the trailing "|" is cut, and an empty set
        // saves "". The order follows HashSet iteration.
        if (selectedPositions.size() > 0) {
            for (Iterator iterator = selectedPositions.iterator(); iterator
                    .hasNext(); ) {
                Integer pos = (Integer) iterator.next();
                selectedPos += pos + "|";
            }
            selectedPos = selectedPos.substring(0, selectedPos.length() - 1);
        }
        bundle.putString("key_choose_pos", selectedPos);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Keeps a copy of the finger-up event because performClick gets no coordinates; the
            // click is matched to a tag by this point.
            lastTouchEvent = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (lastTouchEvent != null) {
            int x = (int) lastTouchEvent.getX();
            int y = (int) lastTouchEvent.getY();
            // Cleared so that a click not coming from a touch, such as one triggered by code,
            // falls through to super.performClick.
            lastTouchEvent = null;
            TagView target = null;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                TagView tagView = (TagView) getChildAt(i);
                if (tagView.getVisibility() == View.GONE) {
                    continue;
                }
                Rect outRect = new Rect();
                tagView.getHitRect(outRect);
                if (outRect.contains(x, y)) {
                    target = tagView;
                    break;
                }
            }
            // -1 when no visible tag contains the point, and then no selection change or callback
            // happens.
            int position = indexOfTag(target);
            if (target != null) {
                if (selectable) {
                    if (!target.isChecked()) {
                        // Single choice: e.g. with {2} selected, tapping tag 5 unchecks 2, checks
                        // 5 and leaves {5}.
                        if (maxSelectCount == 1 && selectedPositions.size() == 1) {
                            // 单选直接替换之前的选中
                            Integer preIndex = (Integer) selectedPositions.iterator().next();
                            TagView preSelectedTagView = (TagView) getChildAt(preIndex);
                            preSelectedTagView.setChecked(false);
                            target.setChecked(true);
                            selectedPositions.remove(preIndex);
                            selectedPositions.add(position);
                        } else {
                            if (maxSelectCount > 0) {
                                // 判断是否超过最大选择数
                                if (selectedPositions.size() < maxSelectCount) {
                                    target.setChecked(true);
                                    selectedPositions.add(position);
                                }
                            } else {
                                // 没有限制
                                target.setChecked(true);
                                selectedPositions.add(position);
                            }

                        }
                    } else {
                        // 处于选中状态，则取消选中
                        target.setChecked(false);
                        // The int position is autoboxed, so the matching Integer is removed from
                        // the set.
                        selectedPositions.remove(position);
                    }
                }
                // The listener's result becomes performClick's return value, and
                // super.performClick is then not called.
                if (onTagClickListener != null) {
                    target.getContentView();
                    return onTagClickListener.onTagClick(position);
                }
            }
        }
        // Reached for a click with no recorded touch, for a click on empty space, and after a tag
        // click when no listener is set.
        return super.performClick();
    }

    /**
     * 选择监听器
     */
    public interface OnSelectListener {
    }

    /**
     * Tag点击监听器
     */
    public interface OnTagClickListener {
        boolean onTagClick(int position);
    }
}
