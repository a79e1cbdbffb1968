/*
 * Declares an empty ErrorCode class with no fields or methods.
 */
package com.meltavex.finance.android.utils;

public class ErrorCode {}
