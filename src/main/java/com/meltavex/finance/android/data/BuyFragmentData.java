/*
 * Pairs a page's fragment with its title, position and an untyped item list that starts empty.
 */
package com.meltavex.finance.android.data;

import com.meltavex.finance.android.fragment.base.BaseFragment;

import java.util.ArrayList;

/**购买页的一页*/
public class BuyFragmentData {
	public BaseFragment fragment;
	public String title;
	public int position;
	public ArrayList items = new ArrayList();
}
