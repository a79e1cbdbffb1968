/*
 * Persists one last-known position in the private "MY_PREF" preferences under "LatLonTime", as one
 * underscore-joined string. load parses it and marks it valid by age, while save refuses
 * coordinates equal to 255000000. Fields default to those values, so an unread cache is invalid.
 */
package com.meltavex.finance.android.locate;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationCache {
  public long latitude = 255000000L;

  public long longitude = 255000000L;

  public long timestamp = 0;

  /**
   * Third field of the stored string.
   */
  public int needDeflect = 0;

  public boolean valid = false;

  private final static String[] keys = new String[] { "lbslat", "lbslon", "lbslocateObj", "lbsneed2deflect", "needWait",
      "lbsuseCache" };

  /**
   * 300000 ms, five minutes.
   */
  private static final int CACHE_KEEP_MS = 5 * 60 * 1000;

  public static LocationCache load(Context context, Long maxAge) {
    LocationCache cacheData = new LocationCache();
    SharedPreferences pre = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
    String valueStr = pre.getString("LatLonTime", null);
    cacheData.valid = false;
    if (valueStr != null) {
      // stored as latitude_longitude_needDeflect_timestamp
      String[] values = valueStr.split("_");
      // Any other field count keeps the defaults, so valid stays false.
      if (values != null && values.length == 4) {
        // A non-numeric field throws NumberFormatException to the caller.
        cacheData.latitude = Long.valueOf(values[0]);
        cacheData.longitude = Long.valueOf(values[1]);
        cacheData.needDeflect = Integer.valueOf(values[2]);
        cacheData.timestamp = Long.valueOf(values[3]);
        // maxAge can only lengthen validity. For example, with maxAge 60000 and an entry 120000 ms
        // old, this check fails but the five-minute check below passes.
        if (maxAge != null && ((System.currentTimeMillis() - cacheData.timestamp) <= maxAge.longValue())) {
          cacheData.valid = true;
        } else if ((System.currentTimeMillis() - cacheData.timestamp) <= CACHE_KEEP_MS) {
          cacheData.valid = true;
        }
      }
    }
    return cacheData;
  }

  /**
   * Static synchronized, so concurrent saves are serialized on the class.
   */
  public static synchronized void save(LocationCache cacheData, Context context) {
    // If either coordinate is 255000000, nothing is written.
    if (cacheData == null || (cacheData.latitude == 255000000 || cacheData.longitude == 255000000)) {
      return;
    }
    SharedPreferences pre = context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = pre.edit();
    StringBuffer valueBuffer = new StringBuffer();
    valueBuffer.append(cacheData.latitude).append("_").append(cacheData.longitude).append("_").append(
        cacheData.needDeflect).append("_").append(cacheData.timestamp);
    editor.putString("LatLonTime", valueBuffer.toString());
    editor.commit();
  }

  @Override
  public String toString() {
    return "lat = " + latitude + " lon = " + longitude + " need2deflect " + needDeflect + "valid " + valid;
  }
}
