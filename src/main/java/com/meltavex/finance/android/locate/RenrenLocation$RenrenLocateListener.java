/*
 * Declares an empty public interface with no methods to implement.
 */
package com.meltavex.finance.android.locate;

public abstract interface RenrenLocation$RenrenLocateListener {
}
