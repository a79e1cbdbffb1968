/*
 * Holds the looked-up subviews of one fund row so the adapter can rebind a recycled row without
 * findViewById; it is stored as the row view's tag.
 */
package com.meltavex.finance.android.fragment.counsel;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.finance.android.view.ColorTextView;

class BuyThemeDetailFragment$ViewHolder
{
  public RelativeLayout headerLeftLayout;
  public ColorTextView percentView;
  public ColorTextView netValueView;
  public TextView fundNameView;
  public TextView tagView;
  public TextView netValueLabel;
  public TextView dateView;
  public Button buyButton;
  public ImageView monetaryIcon;
  public TextView recommendView;

  /**
   * The fragment argument is not kept.
   */
  BuyThemeDetailFragment$ViewHolder(BuyThemeDetailFragment fragment)
  {
  }
}
