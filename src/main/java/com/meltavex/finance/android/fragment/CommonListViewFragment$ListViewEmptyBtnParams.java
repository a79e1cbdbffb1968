/*
 * Serializable type that declares no fields; its private constructor blocks creation from outside
 * the class.
 */
package com.meltavex.finance.android.fragment;

import java.io.Serializable;

class CommonListViewFragment$ListViewEmptyBtnParams
  implements Serializable
{
  private CommonListViewFragment$ListViewEmptyBtnParams()
  {
  }
}
