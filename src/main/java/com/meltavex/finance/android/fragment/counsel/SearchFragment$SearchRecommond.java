/*
 * Holds one category or topic suggestion: its label, icon URL and bound flag.
 */
package com.meltavex.finance.android.fragment.counsel;

public class SearchFragment$SearchRecommond {
	public String name;
	public String iconUrl;
	public boolean bound;
	
	public SearchFragment$SearchRecommond(SearchFragment search){
		
	}
}
