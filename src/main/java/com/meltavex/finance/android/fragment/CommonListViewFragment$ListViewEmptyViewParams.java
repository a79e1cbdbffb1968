/*
 * Serializable settings for the list's empty view: an icon resource, a text, and whether
 * showEmptyContent removes the header and footer.
 */
package com.meltavex.finance.android.fragment;

import java.io.Serializable;

class CommonListViewFragment$ListViewEmptyViewParams
  implements Serializable
{
  public int iconRes;
  public String text;
  public boolean clearHeaderFooter;

  CommonListViewFragment$ListViewEmptyViewParams()
  {
  }
}
