/*
 * Receives location service messages on the Looper of the thread that created it and turns them
 * into listener callbacks. handleMessage first requires a bound service, then reads the current
 * location JSON once and switches on the message code. Codes 1 and 7 report the position, 4
 * updates the impl's state under its data lock, 2 and 0 signal error and timeout, and 6 resets
 * state. reportLocation compares the new JSON with the last stored string to decide between
 * refreshing the cached timestamp and delivering a fresh result.
 */
package com.meltavex.finance.android.locate;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.json.JsonObject;
import com.meltavex.mobile.android.json.JsonParser;
import com.meltavex.mobile.android.json.JsonValue;
import com.meltavex.mobile.android.utils.AppInfo;

import org.json.JSONObject;

class BaseLocationImpl$LocateHandler extends Handler {
    private boolean cancelled = false;
    /**
     * Set from the request's autoRetry flag before locating starts.
     */
    private boolean reportEnabled = true;
    private boolean notified = false;
    private BaseLocationImpl$LocateStatusListener listener;
    private BaseLocationImpl locationImpl;
    private String name;

    public BaseLocationImpl$LocateHandler(BaseLocationImpl locationImpl, BaseLocationImpl$LocateStatusListener listener, String name) {
        super();
        this.locationImpl = locationImpl;
        this.listener = listener;
        this.name = name;
    }

    private void reportLocation(JSONObject locationJson, boolean retried) {
        try {
            // With no listener or reporting disabled, nothing is stored in preferences either.
            if (listener == null || !reportEnabled) {
                return;
            }
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(AppInfo.getApplication());
            String locationStr = locationJson.toString();
            String old_position;
            JsonValue locationValue;
            // Round-trips the org.json object through its string form into the app's JSON type; a
            // result that is not an object gives null.
            JsonObject jObj = locationStr != null && (locationValue = JsonParser.parse(locationStr)) instanceof JsonObject ? ((JsonObject) locationValue) : null;
            SharedPreferences.Editor sped = preference.edit();
            // The empty default makes the first report always take the fresh-result branch.
            old_position = preference.getString("old_position", "");
            // Comparison is on the exact JSON string, so any change in field order or values
            // counts as a new position. A null locationJson throws at toString and ends in
            // onError.
            if (old_position != null && (!old_position.equals("")) && old_position.equals(locationJson.toString())) {
                // same position as last time: refresh the cached timestamp
                LocationCache cache = LocationCache.load(AppInfo.getApplication(), null);
                cache.timestamp = System.currentTimeMillis();
                // save writes nothing while the cache still holds 255000000 coordinates, as when
                // LatLonTime was never stored, so only the in-memory timestamp changes.
                LocationCache.save(cache, AppInfo.getApplication());
                BaseLocationImpl$LocateStatusListener locateListener2 = listener;
                long latitude = cache.latitude;
                long longitude = cache.longitude;
                int needDeflect = cache.needDeflect;
                Long timestamp = Long.valueOf(cache.timestamp);
                // A repeated position is signalled with null instead of the JSON.
                locateListener2.onLocated(null);
            }
            else {
                BaseLocationImpl$LocateStatusListener locateListener = listener;
                Long iserror = Long.valueOf(0);
                locateListener.onLocated(jObj);
                SharedPreferences shPre2 = preference;
                SharedPreferences.Editor edit = shPre2.edit();
                // Stored only after the listener has been called; an exception in onLocated skips
                // this and triggers onError.
                edit.putString("old_position", locationJson.toString());
                edit.commit();
            }
        }
        catch (Exception e) {
            // Failures are logged and reported to the listener through onError.
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public final void setReportEnabled(boolean bool) {
        reportEnabled = bool;
    }

    /**
     * The argument does not affect the result; cancelled only becomes true.
     */
    public final void cancel(boolean flag) {
        cancelled = true;
    }

    public final String getName() {
        return name;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message code, including timeout, is treated as an error while the service is
        // unbound.
        if (locationImpl.locationService != null) {
            // Fetched before the switch, even for codes that do not use it.
            JSONObject locationObj = LocationService.getLocationJson();
            switch (message.what) {
            case 1:
                reportLocation(locationObj, false);
                break;
            case 7:
                // The retried flag is not read by reportLocation, so 7 behaves like 1.
                reportLocation(locationObj, true);
                break;
            case 4:
                // The data array serves as the monitor shared by codes 4 and 6.
                Object dataLock = locationImpl.getLocationData();
                synchronized (dataLock) {
                    locationImpl.setBusy(true);
                    if (locationImpl.isLocationValid()) {
                        // A valid location with null JSON leaves the switch without any callback.
                        if (locationObj != null) {
                            JsonValue locationValue;
                            String locationStr = locationObj.toString();
                            JsonObject jObj = locationStr != null && (locationValue = JsonParser.parse(locationStr)) instanceof JsonObject ? ((JsonObject) locationValue) : null;
                            // 255000000 marks an unknown coordinate
                            locationImpl.latitude = 255000000L;
                            locationImpl.longitude = 255000000L;
                            locationImpl.setStatus(1);
                            locationImpl.onLocationResult(jObj);
                            locationImpl.setSearching(false);
                            // Leaves the switch from inside the synchronized block; the monitor is
                            // released on exit.
                            break;
                        }
                    }
                    else {
                        reportLocation(locationObj, false);
                    }
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onError();
                }
                break;
            case 0:
                if (listener != null) {
                    listener.onTimeout();
                }
                break;
            case 6:
                Object syncObject = locationImpl.getLocationData();
                synchronized (syncObject) {
                    locationImpl.setBusy(true);
                    locationImpl.setReady(true);
                    // Static reset, so it affects state beyond this impl instance.
                    BaseLocationImpl.resetState();
                }
                break;
            }
        } 
        else if (listener != null) {
            listener.onError();
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isNotified() {
        return notified;
    }

    public final void setNotified(boolean notified) {
        this.notified = notified;
    }

}
