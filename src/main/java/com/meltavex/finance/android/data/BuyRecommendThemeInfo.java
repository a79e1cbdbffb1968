/*
 * Plain fields for one recommended theme: ids, text, type, image URLs, an HTML5 page URL and
 * status.
 */
package com.meltavex.finance.android.data;

/**推荐主题*/
public class BuyRecommendThemeInfo {
	public int themeId;
	public String name;
	public String summary;
	public int themeType;
	public String thumbImageUrl;
	public String headerImageUrl;
	public String listImageUrl;
	public String html5Url;
	public int status;
}
