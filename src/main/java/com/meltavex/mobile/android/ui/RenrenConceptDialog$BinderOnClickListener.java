/*
 * Callback a dialog button runs after its click listener, and only while the dialog's binder is
 * non-null.
 */
package com.meltavex.mobile.android.ui;

public interface RenrenConceptDialog$BinderOnClickListener {

    void onBinderClick();

}
