/*
 * Lists the four display types that password input can use.
 */
package com.meltavex.finance.android.view;

/***
 * 密码输入的显示类型
 */
public enum GridPasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
