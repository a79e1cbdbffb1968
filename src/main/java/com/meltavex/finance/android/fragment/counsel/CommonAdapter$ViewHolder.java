/*
 * Holds one inflated list row and offers chained setters that fill its child views by id. Child
 * views are found once and cached in a SparseArray, and each setter goes through findView.
 * CommonAdapter creates a holder per row, stores it as the root view's tag and reuses it for
 * recycled rows of the same layout, updating position each time. Several setters color a signed
 * numeric string green when it is below zero and red otherwise. showWithMargin compares a given
 * size against the item count the holder was created with.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.ColorTextView;
import com.meltavex.finance.android.view.CommonHeadView;
import com.meltavex.finance.android.view.CountTextView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;

public class CommonAdapter$ViewHolder {

    private SparseArray<View> views = new SparseArray<View>();
    private View rootView;
    public int layoutId;
    private int count;

    public int position;

    /**
     * Inflates with a null parent, so layout_ attributes on the layout's root view are not
     * applied. The tag lets getViewHolder get this holder back from a recycled view.
     */
    CommonAdapter$ViewHolder(Context context, ViewGroup parent,
                                     int layoutId, int count, int position) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        this.layoutId = layoutId;
        rootView.setTag(this);
        this.count = count;
        this.position = position;
    }

    /**
     * Only an AutoAttachRecyclingImageView loads the url; any other ImageView is left unchanged. A
     * view that is not an ImageView throws ClassCastException.
     */
    public CommonAdapter$ViewHolder loadImage(int viewId, String url, LoadOptions options) {
        ImageView view = (ImageView) findView(viewId);
        if (view instanceof AutoAttachRecyclingImageView) {
            ((AutoAttachRecyclingImageView) view).load(url, options, null);
        }
        return this;
    }

    public CommonAdapter$ViewHolder loadImageWithDefault(int viewId, String url) {
        LoadOptions options = new LoadOptions();
        // Requests a 200 by 200 dp size converted to pixels, and shows the same default drawable
        // while loading and on error.
        options.setSize(Methods.dipToPx(200), Methods.dipToPx(200));
        options.placeholderResId = R.drawable.bg_default_common_item;
        options.errorResId = (R.drawable.bg_default_common_item);
        loadImage(viewId, url, options);
        return this;
    }

    /**
     * Sets the text, then drops its last character and parses the rest to choose the color:
     * "-1.25%" gives -1.25 and green, and "0.80%" gives 0.80 and red. If parsing fails, the text
     * keeps its previous color and the stack trace is printed.
     */
    private CommonAdapter$ViewHolder setSignedText(int viewId, String content, int flag) {
        TextView tv = (TextView) findView(viewId);
        tv.setText(content);
        // Content must not be empty, because substring(0, -1) would throw before the try block is
        // reached.
        String number = content.substring(0, content.length() - 1);
        try {
            double value = Double.parseDouble(number);
            if (value < 0) {
                tv.setTextColor(AppInfo.getApplication().getResources().getColor(
                        R.color.finance_green));
            } else {
                tv.setTextColor(AppInfo.getApplication().getResources().getColor(
                        R.color.finance_red));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Always writes to title_tv, whatever id is given.
     */
    public CommonAdapter$ViewHolder setTitle(int id, String title) {
        return setSignedText(R.id.title_tv, title, 1);
    }


    public CommonAdapter$ViewHolder setColorText(int id, String text) {
        ColorTextView tv = (ColorTextView) findView(id);
        // Empty or null text leaves the view's previous text, which on a recycled row is the text
        // of an earlier item.
        if (!TextUtils.isEmpty(text))
            tv.setSignedText(text);
        return this;
    }

    public CommonAdapter$ViewHolder setTextWithColor(int viewId, int color, String text) {
        TextView tv = (TextView) findView(viewId);
        tv.setText(text);
        tv.setTextColor(color);
        return this;
    }

    public CommonAdapter$ViewHolder setTextOnly(int viewId, String text) {
        TextView tv = (TextView) findView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonAdapter$ViewHolder setHtmlText(int id, String text) {
        TextView tv = (TextView) findView(id);
        // The text is rendered as HTML markup, so tags are formatted rather than shown.
        tv.setText(Html.fromHtml(text));
        return this;
    }

    public CommonAdapter$ViewHolder setCheckBoxText(int id, String text) {
        CheckBox checkBox = (CheckBox) findView(id);
        checkBox.setText(text);
        return this;
    }

    public CommonAdapter$ViewHolder setCheckBoxTextColor(int id, int color) {
        CheckBox checkBox = (CheckBox) findView(id);
        checkBox.setTextColor(color);
        return this;
    }

    public CommonAdapter$ViewHolder setIconRes(int id, int resId) {
        // These icon, background and count setters always use their fixed view ids and never the
        // id argument.
        ImageView iv = (ImageView) findView(R.id.item_leftheader);
        iv.setImageResource(resId);
        return this;
    }

    public CommonAdapter$ViewHolder setTextColor2(int id, int color) {
        TextView tv = (TextView) findView(id);
        tv.setTextColor(color);
        return this;
    }

    public CommonAdapter$ViewHolder setHeadUrl(int id, String url) {
        CommonHeadView iv = (CommonHeadView) findView(id);
        iv.loadUri(url);
        return this;
    }

    public CommonAdapter$ViewHolder setBackgroundRes(int id, int resId) {
        View v = findView(R.id.item_leftheader_ll);
        v.setBackgroundResource(resId);
        return this;
    }

    public CommonAdapter$ViewHolder setImageRes(int id, int resId) {
        ImageView iv = (ImageView) findView(id);
        iv.setImageResource(resId);
        return this;
    }


    public CommonAdapter$ViewHolder setCountText2(int id, String text) {
        CountTextView tv = (CountTextView) findView(R.id.item_point_head_tv);
        tv.setCountText(text);
        return this;
    }

    public CommonAdapter$ViewHolder setText2(int id, String text) {
        TextView tv = (TextView) findView(id);
        tv.setText(text);
        return this;
    }

    /**
     * 获取内部view
     * @param viewId
     * @return view
     */
    public View findView(int viewId) {
        // Looks in the cache first and searches the row only on a miss. A missing id stores null,
        // which SparseArray.get reports as absent, so the search repeats on every call.
        View v = views.get(viewId);
        if (v == null) {
            v = rootView.findViewById(viewId);
            views.put(viewId, v);
        }
        return v;
    }

    public CommonAdapter$ViewHolder setVisibility2(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonAdapter$ViewHolder setOnClickListener2(int viewId,
                                                       View.OnClickListener l) {
        findView(viewId).setOnClickListener(l);
        return this;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Uses the same color rule as setSignedText: it drops the last character and parses the rest,
     * so "-2.10%" gives green and "3.00%" gives red. A parse failure returns 0, and empty input
     * throws in substring.
     */
    public static int getChangeColor(String change) {
        String changeStr = change.substring(0, change.length() - 1);
        int color = 0;
        try {
            double realChange = Double.parseDouble(changeStr);
            if (realChange < 0) {
                color = AppInfo.getApplication().getResources().getColor(R.color.finance_green);
            } else {
                color = AppInfo.getApplication().getResources().getColor(R.color.finance_red);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    ;

    /**
     * 分割线颜色
     */
    public CommonAdapter$ViewHolder setDividerColor(int id, int listSize, int findIndex2) {
        // Returns unchanged when the row has no item_divide view; otherwise shows it in the fixed
        // grey. None of the arguments are read.
        View item_divide = findView(R.id.item_divide);
        if (item_divide == null) return this;
        item_divide.setVisibility(View.VISIBLE);
        item_divide.setBackgroundColor(FinanceApplication.getCurrentApplication().getResources()
                .getColor(R.color.finance_999999));
        return this;
    }

    public CommonAdapter$ViewHolder setItemVisible(int id, int listSize) {
        // Shows the view without touching its top margin, because showWithMargin skips a zero
        // margin.
        return showWithMargin(id, listSize, 0);
    }

    public CommonAdapter$ViewHolder showWithMargin(int id, int listSize, int topMargin) {
        View item_rl = findView(id);
        if (item_rl == null) return this;
        // A zero margin, or params that are not RelativeLayout params, leave the layout params as
        // they are.
        if (topMargin != 0 && item_rl.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item_rl.getLayoutParams();
            lp.topMargin = topMargin;
            item_rl.setLayoutParams(lp);
        }
        item_rl.setVisibility(View.VISIBLE);
        // When listSize + 1 equals the item count given at creation, the background is
        // alpha_white; otherwise it is grey. For a count of 5, a listSize of 4 gives alpha_white
        // and a listSize of 3 gives grey.
        if (listSize + 1 == count) {
            item_rl.setBackgroundColor(FinanceApplication.getCurrentApplication().getResources()
                    .getColor(R.color.alpha_white));
        } else {
            item_rl.setBackgroundColor(FinanceApplication.getCurrentApplication().getResources()
                    .getColor(R.color.finance_999999));
        }
        return this;
    }
}
