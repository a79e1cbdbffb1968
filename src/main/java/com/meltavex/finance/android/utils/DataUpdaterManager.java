/*
 * Abstract class whose no-argument constructor creates a SparseArray.
 */
package com.meltavex.finance.android.utils;

import android.util.SparseArray;

public abstract class DataUpdaterManager
{
    public DataUpdaterManager()
    {
        new SparseArray<Object>();
    }

}
