/*
 * Callback invoked before the switch changes, returning a boolean.
 */
package com.meltavex.finance.android.view;

/**
 * 开关监听接口
 * 
 */
public interface SlipButton$BeforeChangeListener {

	public boolean onBeforeChange();
}
