/*
 * Declares no members; it only gives implementing classes a common type.
 */
package com.meltavex.finance.android.utils;

public interface BaseDataItem
{

}
