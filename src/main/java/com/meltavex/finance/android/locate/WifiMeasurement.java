/*
 * Holds a signal level, a time value and a string key.
 */
package com.meltavex.finance.android.locate;

public class WifiMeasurement {
  public int level = 0;
  
  public long time = 0;
  
  public String key;
}
