/*
 * Collects the message and button settings and turns them into a RenrenConceptDialog styled with
 * R.style.ShareDialog. The setters only store values and return the builder for chaining. No view
 * is touched until create(), which applies only the parts that were set.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.renren_framework.R;

public class RenrenConceptDialog$Builder {
    private boolean cancelableOnTouchOutside;

    private boolean hasTitle;
    private String lineOne;

    private String leftText;
    private View.OnClickListener leftListener;
    private String rightText;
    private View.OnClickListener rightListener;

    private boolean searchEnabled;

    private Context mContext;

    public RenrenConceptDialog$Builder(Context context) {
      this.hasTitle = false;
      this.cancelableOnTouchOutside = true;
      this.searchEnabled = false;
      this.mContext = context;
    }

    public final RenrenConceptDialog$Builder setMessage(String text) {
      lineOne = text;
      return this;
    }

    public final RenrenConceptDialog$Builder setLeftButton(String text, View.OnClickListener l) {
      leftText = text;
      leftListener = l;
      return this;
    }

    public final RenrenConceptDialog$Builder setRightButton(String text, View.OnClickListener l) {
      rightText = text;
      rightListener = l;
      return this;
    }

    /**
     * Each call builds a new dialog from the current fields, so one builder can produce several
     * dialogs.
     */
    public final RenrenConceptDialog create() {
      RenrenConceptDialog dialog = new RenrenConceptDialog(mContext, R.style.ShareDialog);
      if (!TextUtils.isEmpty(null)) {
        dialog.setTitle(null);
      }
      if (!TextUtils.isEmpty(lineOne)) {
        dialog.setMessage(lineOne);
      }
      if (!TextUtils.isEmpty(null)) {
        dialog.showTip(null);
      }
      // A button is configured when it has text or a listener; with only a listener, its label
      // from the layout is kept, and with neither, the dialog's defaults stay.
      if( !TextUtils.isEmpty(leftText) || null != leftListener ){
        dialog.setLeftButton(leftText, leftListener);
      }
      if( !TextUtils.isEmpty(rightText) || null != rightListener ){
        dialog.setRightButton(rightText, rightListener);
      }
      // Only the constructor sets this field, so dialogs from this builder always close on an
      // outside touch.
      dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
      dialog.setCheckBoxChecked(false);
      return dialog;
    }
}
