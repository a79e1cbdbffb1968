/*
 * One block parsed from the block list response: a numeric id, a name, a description and a URL.
 */
package com.meltavex.finance.android.fragment.community;

class CommunityChoosePostBlockFragment$BlogPartItem {
	int id;
	String name;
	String description;
	String url;

	CommunityChoosePostBlockFragment$BlogPartItem(CommunityChoosePostBlockFragment fragment) {}
}
