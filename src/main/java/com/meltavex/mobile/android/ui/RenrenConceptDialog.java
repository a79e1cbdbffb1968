/*
 * Builds a dialog whose whole view tree is inflated and looked up in the constructor, so every
 * setter works before the dialog is shown; onCreate only attaches rootView. Most setters make a
 * view visible and fill it in, and treat null, empty or zero arguments as keeping the current
 * value. Both buttons share one flow: call AppMethods.e on the search field, dismiss, run the
 * stored click listener, then run the binder listener. The package-private fields let helpers in
 * this package, such as the list adapter, reach the inflater and context.
 */
package com.meltavex.mobile.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.mobile.renren_framework.R;

public class RenrenConceptDialog extends Dialog {

  Context mContext;

  LayoutInflater mInflater;
  /**
   * Only ever checked for null; the binder listeners run only while it is set.
   */
  RenrenConceptDialog$Binder binder;

  private View rootView;

  private TextView mTitleView, messageView;
  private View tipContainer;
  private TextView tipTextView;

  private View mContentView;
  private View buttonBar;
  private View rightButtonDivider;
  private View contentBackground;

  private CheckBox mCheckBox;

  private ListView mListView;

  private Button leftButton, rightButton;
  /**
   * Assigned by the button setters and read at click time, so a change made after show() still
   * takes effect.
   */
  View.OnClickListener leftClickListener, rightClickListener;
  RenrenConceptDialog$BinderOnClickListener leftBinderListener, rightBinderListener;

  SearchEditText searchEditText;

  /**
   * Shows the TextView with the given id and applies the text, size and color
   * that are set (null or 0 leaves the current value).
   * @param containerId
   * @param textValue
   * @param textSize
   * @param color
   * @param bold not applied
   */
  public final void setTextOfView(int containerId, String textValue, int textSize, int color,
      boolean bold) {
    // Does nothing when the id is missing or not a TextView; otherwise the view is made visible
    // even when no value changes.
    View v = rootView.findViewById(containerId);
    if (v != null && v instanceof TextView) {
      v.setVisibility(View.VISIBLE);
      if (textValue != null) {
        ((TextView) v).setText(textValue);
      }
      if (textSize != 0) {
        ((TextView) v).setTextSize(textSize);
      }
      if (color != 0) {
        ((TextView) v).setTextColor(color);
      }
    }
  }

  public RenrenConceptDialog(Context context, int theme) {
    super(context, theme);

    mContext = context;
    mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent, so the layout root's own layout params are dropped; onCreate
    // attaches the tree with setContentView.
    rootView = mInflater.inflate(R.layout.renren_conceptdialog, null);
    mContentView = (View) rootView.findViewById(R.id.content_panel);
    buttonBar = (View) rootView.findViewById(R.id.btn_bar);

    mTitleView = (TextView) rootView.findViewById(R.id.dialog_title);
    messageView = (TextView) rootView.findViewById(R.id.dialog_message);
    searchEditText = (SearchEditText) rootView.findViewById(R.id.dialog_search_edittext);
    tipContainer = rootView.findViewById(R.id.dialog_tip_container);
    mCheckBox = (CheckBox) rootView.findViewById(R.id.dialog_checkbox);
    tipTextView = (TextView) rootView.findViewById(R.id.dialog_checkbox_text);

    leftButton = (Button) rootView.findViewById(R.id.dialog_button_left);
    rightButton = (Button) rootView.findViewById(R.id.dialog_button_right);
    rightButtonDivider = (View) rootView.findViewById(R.id.dialog_button_divider);
    contentBackground = (View) rootView.findViewById(R.id.dialog_element);

    mListView = (ListView) rootView.findViewById(R.id.dialog_list);
    mListView.setVerticalFadingEdgeEnabled(false);
    mListView.setScrollingCacheEnabled(false);
    // Zero is a transparent cache color hint.
    mListView.setCacheColorHint(0);
    // With the clear icon off, resetClearAction removes every compound drawable instead of showing
    // the clear icon.
    searchEditText.setClearIconEnabled(false);

    leftButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        AppMethods.e(searchEditText);
        // The dialog is dismissed before the listeners run, so it is already closed when they are
        // called and stays closed even if one of them throws.
        dismiss();
        if (leftClickListener != null)
          leftClickListener.onClick(v);
        // Needs both a binder listener and a binder, so setting only the listener has no effect.
        if (leftBinderListener != null && null != binder)
          leftBinderListener.onBinderClick();
      }
    });

    rightButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        AppMethods.e(searchEditText);
        dismiss();
        if (rightClickListener != null)
          rightClickListener.onClick(v);
        if (rightBinderListener != null && null != binder)
          rightBinderListener.onBinderClick();
      }
    });

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The views already exist from the constructor, so values set before show() are kept.
    setContentView(rootView);
  }

  public final void setTitle(String text) {
    mTitleView.setVisibility(View.VISIBLE);
    mTitleView.setText(text);
  }

  public final void setMessage(String message) {
    setMessageStyle(message, 0, 0);
  }

  public final void setLeftButton(String text, View.OnClickListener l) {
    setLeftButtonStyled(text, false, l);
  }

  /**
   * Showing the right button also shows its divider. Empty text keeps the label from the layout,
   * but the listener is always replaced, even by null.
   */
  public final void setRightButton(String text, View.OnClickListener l) {
    rightButton.setVisibility(View.VISIBLE);
    rightButtonDivider.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(text)) {
      rightButton.setText(text);
    }
    this.rightClickListener = l;
  }

  /**
   * Both buttons get the same color and the same single background, which overrides the left and
   * right backgrounds set by setTwoButtonMode or applyDefaultTheme.
   */
  public final void setButtonTextColor(int i, int color) {
    rightButton.setTextColor(color);
    leftButton.setTextColor(color);
    rightButton.setBackgroundResource(R.drawable.dialog_btn_bg);
    leftButton.setBackgroundResource(R.drawable.dialog_btn_bg);
  }

  public final void setCheckBoxChecked(boolean flag) {
    mCheckBox.setChecked(flag);
  }

  public final void showTip(String tipMessage) {
    tipContainer.setVisibility(View.VISIBLE);
    tipTextView.setText(tipMessage);
    return;
  }

  public final void setMessageText(String message, int color) {
    setMessageStyle(message, 0, color);
  }

  /**
   * A null text, zero size or zero color keeps the current value, so 0 cannot set a transparent
   * color. For example, setMessageText("Hi", color) keeps the size and sets the color.
   */
  public final void setMessageStyle(String text, int size, int color) {
    messageView.setVisibility(View.VISIBLE);
    if (text != null) {
      messageView.setText(text);
    }
    if (size != 0) {
      messageView.setTextSize(size);
    }
    if (color != 0) {
      messageView.setTextColor(color);
    }
  }

  /**
   * Bold is only ever added, so passing false leaves an earlier bold in place. Empty text keeps
   * the current label.
   */
  public final void setLeftButtonStyled(String text, boolean isBold, View.OnClickListener l) {
    if (!TextUtils.isEmpty(text)) {
      leftButton.setText(text);
    }
    if (isBold) {
      leftButton.getPaint().setFakeBoldText(true);
      leftButton.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    }
    this.leftClickListener = l;
  }

  /**
   * Only the right button and the left background change; the divider shown by setRightButton
   * stays visible in one-button mode.
   */
  public final void setTwoButtonMode(boolean two) {
    if (two) {
      rightButton.setVisibility(View.VISIBLE);
      leftButton.setBackgroundResource(R.drawable.dialog_btn_left_bg);
    } else {
      rightButton.setVisibility(View.GONE);
      leftButton.setBackgroundResource(R.drawable.dialog_btn_alone_bg);
    }
  }

  public final void applyDefaultTheme() {
    // Null text and zero color keep the current message and color, and 16 goes to
    // TextView.setTextSize, which uses sp. This call also makes the message view visible.
    setMessageStyle(null, 16, 0);
    mContentView.setBackgroundResource(R.drawable.dialog_content_bg);
    rightButton.setBackgroundResource(R.drawable.dialog_right_btn_bg);
    leftButton.setBackgroundResource(R.drawable.dialog_btn_left_bg);
    buttonBar.setBackgroundResource(R.drawable.dialog_btn_alone_bg);
  }

  /**
   * Colors dialog_element, which is a different view from the content panel that applyDefaultTheme
   * styles.
   */
  public final void setContentBackgroundColor(int color) {
    contentBackground.setBackgroundColor(color);
  }

}
