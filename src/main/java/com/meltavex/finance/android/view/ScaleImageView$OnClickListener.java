/*
 * Declares a public interface with no methods, so implementing it adds no behaviour.
 */
package com.meltavex.finance.android.view;

public interface ScaleImageView$OnClickListener {
}
