/*
 * Contract for drawables that remember the uri they were loaded from, report whether their image
 * is still usable and expose their bitmap drawables.
 */
package com.meltavex.mobile.android.img.recycling.drawable;

import java.util.Set;

public interface IRecyclingDrawable {

	/**
	 * 设置图片拉取的uri
	 */
	public void setUri(String uri);
	/**
	 * 获取图片拉取的uri
	 */
	public String getUri();
	/**
	 * 判断图片或者drawable是否为可用状态
	 */
	public boolean isValid();
	/**
	 * 获取所有的RecyclingBitmapDrawable
	 * 如果只有1个则返回1个
	 */
	public Set /*RecyclingBitmapDrawable*/ getDrawables();
}
