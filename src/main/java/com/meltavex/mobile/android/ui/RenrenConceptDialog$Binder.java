package com.meltavex.mobile.android.ui;

/**
 * Marks a dialog as bound; its binder listeners fire only while one is set.
 */
public class RenrenConceptDialog$Binder {
}
