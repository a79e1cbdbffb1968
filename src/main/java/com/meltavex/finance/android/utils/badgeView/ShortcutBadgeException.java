package com.meltavex.finance.android.utils.badgeView;

/**
 * 角标异常
 */
public class ShortcutBadgeException extends Exception {
}
