/*
 * Holds state shared by the request runnables, the waiter thread, the service connection and
 * LocateHandler. Those classes coordinate through lock and read locationService directly as a
 * package field.
 */
package com.meltavex.finance.android.locate;

import android.os.Handler;

import com.meltavex.mobile.android.json.JsonObject;

public class BaseLocationImpl implements BaseLocation {
  private byte[] bLocationData = null;
  /**
   * Waiters block on this until the service connection calls notifyAll.
   */
  Object lock;
  /**
   * 5 * 60 * 1000 = 300000 ms, five minutes.
   */
  private static final Long WIFI_KEEP_MS = 5 * 60 * 1000L;

  protected long latitude;
  protected long longitude;
  /**
   * Null before binding and after disconnect; every startLocating call is guarded by a null check.
   */
  protected LocationService locationService = null;
  /**
   * Cleared by onServiceConnected once a service arrives.
   */
  boolean serviceRequested = false;

  static Handler getHandler(BaseLocationImpl locationImpl) {
    return null;
  }

  public final boolean isLocationValid() {
    return false;
  }

  public final byte[] getLocationData() {
    return bLocationData;
  }

  public final void setBusy(boolean bool) {

  }

  public final void setReady(boolean bool) {

  }

  public final void setSearching(boolean bool) {

  }

  public final void setStatus(int status) {

  }

  public final void onLocationResult(JsonObject jsonObject) {

  }

  public final void onDestroy() {
    try {

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  protected static void resetState() {

  }

  final synchronized void checkServiceReady() {

  }
}
