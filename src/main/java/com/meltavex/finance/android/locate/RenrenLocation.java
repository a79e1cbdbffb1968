/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.finance.android.locate;

public class RenrenLocation {
}
