/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.mobile.android.img.recycling;

public class ReducableImageUtil$ReducableBusiness {
}
