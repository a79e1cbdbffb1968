/*
 * Holds one guide tab suggestion: its label, thumbnail URL, id and bound flag.
 */
package com.meltavex.finance.android.fragment.counsel;

class SearchFragment$TabRecommond {
	public String name;
	public String thumbImageUrl;
	public int id;
	public boolean bound;

	SearchFragment$TabRecommond(SearchFragment fragment) {
	}
}
