/*
 * Gathers cell-tower, Wi-Fi, GPS and network-provider data into one shared static JSON object and
 * reports the outcome to queued caller Handlers. startLocating queues the caller, resets the masks
 * and JSON, schedules a timeout and a 2-second finish task, and reads cell and Wi-Fi data at once.
 * It also registers a GPS listener and posts a network-provider request to run 5 seconds later.
 * Each source posts a code to the internal handler: positive on success, negative on failure.
 * handleMessage turns these codes into mask bits, and checkResult maps the masks to a message type
 * for callers. Callers get a result only once finishWaiting has set located; before that, fixes
 * are just recorded. Clients reach the service through LocationService$LocationBinder, and
 * unbinding stops updates.
 */
package com.meltavex.finance.android.locate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationService extends Service {

    /**
     * Set by collectWifiInfo when connection info was returned; collectWifiNeighbors reads it to
     * choose between messages -2 and 2.
     */
    private boolean wifiConnected;
    /**
     * Latest scan list from WifiManager; replaced by a list view over the sorted array after
     * sorting.
     */
    private List scanResults;
    /**
     * Keyed by "BSSID|SSID". Each entry keeps the last seen level and the elapsedRealtime at which
     * that level last changed. After each scan the whole table is swapped for one holding only the
     * networks seen in that scan.
     */
    private Hashtable wifiMeasurements = new Hashtable();
    /**
     * Created in onCreate and returned from onBind, so it is null only before onCreate has run.
     */
    private LocationService$LocationBinder binder;

    /**
     * 按信号强度从强到弱排序
     */
    private void sortScanResults(ScanResult[] results, int from, int to)
    {
        // Quicksort in place over the inclusive range from..to, ordered by descending level. It
        // recurses on the left part and loops on the right part, so the stack only grows with the
        // left partitions.
        int pivotIndex;
        // Trace for levels [-60,-40,-70] over 0..2. Pivot is -60; -40 moves to index 1 and
        // pivotIndex becomes 1. Swapping the pivot in gives [-40,-60,-70]. The left part 0..0 is
        // trivial, and the loop ends when from reaches 2.
        for (; from < to; from = pivotIndex + 1)
        {
            ScanResult pivot = results[from];
            pivotIndex = from;
            for (int i = from + 1; i <= to; i++)
            {
                // Only strictly stronger signals move ahead of the pivot. Equal levels stay on the
                // right side, which still gives a valid descending order.
                if (results[i].level > pivot.level)
                {
                    ScanResult swapped = results[i];
                    results[i] = results[(pivotIndex + 1)];
                    results[(pivotIndex + 1)] = swapped;
                    pivotIndex++;
                }
            }
            // Puts the pivot at its final sorted index; everything before it is stronger and
            // everything after it is weaker or equal.
            results[from] = results[pivotIndex];
            results[pivotIndex] = pivot;
            sortScanResults(results, from, pivotIndex - 1);
        }
    }

    /**
     * Static, so every instance and getLocationJson share it. startLocating replaces it with an
     * empty object at the start of each round.
     */
    private static JSONObject locationJson = new JSONObject();
    /**
     * Hold at most three fixes each. Being static, they outlive the JSON object reset in
     * startLocating, so older fixes reappear after the next new fix.
     */
    private static ArrayList gpsHistory = new ArrayList();
    private static ArrayList networkHistory = new ArrayList();
    /**
     * Callers waiting for a result, stored in the order they were added. They are drained from the
     * head by notifyHandlers and deduplicated by name in startLocating.
     */
    static ArrayList locateHandlers = new ArrayList();
    static LocationManager locationManager;
    /**
     * Guard against registering the same listener twice across startLocating calls;
     * stopLocationUpdates clears them together with the listener.
     */
    static boolean networkRequested = false;
    private static boolean gpsRequested = false;
    private static LocationListener gpsListener;
    static LocationListener networkListener;
    private TelephonyManager telephonyManager;
    private PhoneStateListener signalListener;
    private Runnable networkTask;
    /**
     * Last value from the GSM signal listener. It stays 0 until the first callback, and it is
     * copied into each GSM cell record.
     */
    static int signalStrength;
    private WifiManager wifiManager;
    /**
     * When true, a delivered result also unregisters listeners and cancels pending tasks.
     */
    private boolean stopWhenDone;

    /**
     * Synchronized so that writes from callbacks and from startLocating do not interleave. It
     * returns false only when put throws; when the static object is null, nothing is stored and it
     * still returns true.
     */
    private synchronized boolean putJson(String name, Object value)
    {
        try
        {
            JSONObject locationJson = LocationService.locationJson;
            if (locationJson != null)
                LocationService.locationJson.put(name, value);
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
       
    }

    /**
     * 发送定位消息
     * @param msgType
     */
    final void notifyHandlers(int msgType)
    {
        // Results produced before finishWaiting sets located are only recorded, not delivered.
        boolean located = this.located;
        if (!located) return;

        // Stops updates before dispatch, so the tasks and listeners are already removed when
        // callers react.
        if (this.stopWhenDone)
            this.stopLocationUpdates();
        // Each queued handler gets exactly one message and is then removed, so later results reach
        // only callers added after this point.
        while (LocationService.locateHandlers.size() > 0)
        {
            Handler locateHandler = (Handler)LocationService.locateHandlers.get(0);
            locateHandler.sendEmptyMessage(msgType);
            LocationService.locateHandlers.remove(0);
        }
    }

    final boolean addGpsLocation(JSONObject location)
    {
        boolean added = false;
        try
        {
            // Keeps a sliding window of three: a fourth fix drops the oldest first.
            int i = gpsHistory.size();
            if (i >= 3)
                gpsHistory.remove(0);
            gpsHistory.add(location);
            // Rebuilds the whole array from the history each time, so "gps_location" always
            // mirrors the current window.
            JSONArray array = new JSONArray();
            for (Object item : gpsHistory)
                array.put((JSONObject)item);
            this.putJson("gps_location", array);
            added = true;
        }
        catch (Exception e)
        {
        }
        return added;
    }

    /**
     * Same three-entry window as addGpsLocation, kept in networkHistory and stored under
     * "network_location".
     */
    final boolean addNetworkLocation(JSONObject location)
    {
        boolean added = false;
        try
        {
            int i = networkHistory.size();
            if (i >= 3)
                networkHistory.remove(0);
            networkHistory.add(location);
            JSONArray array = new JSONArray();
            for (Object item : networkHistory)
                array.put((JSONObject)item);
            this.putJson("network_location", array);
            added = true;
        }
        catch (Exception e)
        {
           
        }
        return added;
        
    }

    /**
     * 结束等待后才向调用者发送定位结果
     */
    boolean located = false ;
    
    /**
     * GPS或网络定位已成功
     */
    boolean fastFix = false;
    /**
     * Bit set of the sources requested in this round: 1 cell, 2 Wi-Fi, 4 GPS, 8 network.
     */
    private int requestedMask = 0;//请求的定位方式
   
    /**
     * Accumulates with += over the round and is reset only in startLocating. In checkResult it
     * picks the message type when no success bit is set.
     */
    int failureMask = 0;

    /**
     * Reset at the start of every handleMessage, so it holds only the bits of the message being
     * handled.
     */
    int successMask = 0;

    /**
     * Reports true only if locationManager exists, lists the provider and reports it enabled. Any
     * exception yields false.
     */
    final synchronized boolean isProviderEnabled(String provider)
    {
        boolean enabled = false;
        try
        {
            if (locationManager != null)
            {
                List providers = locationManager.getAllProviders();
                // Checks getAllProviders first, so an absent provider counts as disabled instead
                // of being queried.
                if ((providers != null) && (providers.contains(provider)))
                    enabled = Boolean.valueOf(locationManager.isProviderEnabled(provider)).booleanValue();
            }
        }
        catch (Exception e)
        {
            return enabled;
           
        }

        return enabled;
        
    }

    private void stopLocationUpdates()
    {
        try
        {
            // Cancels the pending timeout, finish and network tasks, so no late message starts a
            // new round of checks after stopping.
            this.handler.removeCallbacks(this.firstTimeoutTask);
            this.handler.removeCallbacks(this.finishTask);
            this.handler.removeCallbacks(this.networkTask);
            if (locationManager != null)
            {
                if (networkListener != null)
                {
                    // Unregisters each listener and clears its static flag and reference, so the
                    // next startLocating builds and registers a fresh one.
                    locationManager.removeUpdates(networkListener);
                    networkRequested = false;
                    networkListener = null;
                }
              if (gpsListener != null)
                {
                    locationManager.removeUpdates(gpsListener);
                    gpsRequested = false;
                    gpsListener = null;
                }
               
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }

    private void collectCellInfo()
    {
        // Without a TelephonyManager the cell source reports failure code -1 straight away.
        if (this.telephonyManager == null)
            handler.sendEmptyMessage(-1);
        else
        {
            boolean cellInfoExist = false;
            boolean nctiExist = false;

            CellLocation cellLocation = this.telephonyManager.getCellLocation();
            if (cellLocation != null)
            {
                cellInfoExist = true;
                // GSM cells are read here; other cell types go through NetUtils.getCdmaCellInfo on
                // API level 5 and up.
                if ((cellLocation instanceof GsmCellLocation))
                {
                    // Registers the signal listener once per service instance; onDestroy
                    // unregisters it.
                    if (this.signalListener == null)
                    {
                        this.signalListener = new PhoneStateListener()
                        {
                            @Override
                            public void onSignalStrengthChanged(int signalStrength)
                            {
                                LocationService.signalStrength = signalStrength;
                            }
                        };
                        // Event mask 2 is PhoneStateListener.LISTEN_SIGNAL_STRENGTH, which drives
                        // onSignalStrengthChanged.
                        this.telephonyManager.listen(this.signalListener, 2);
                    }
                    JSONObject cellJson = new JSONObject();
                    GsmCellLocation gsmLocation = (GsmCellLocation)this.telephonyManager.getCellLocation();
                    String timestamp = "" + System.currentTimeMillis();
                    try
                    {
                        String deviceId = this.telephonyManager.getDeviceId();
                        String subscriberId = this.telephonyManager.getSubscriberId();
                        String simOperator;
                        // 5 is TelephonyManager.SIM_STATE_READY. The SIM operator is read only
                        // then; otherwise an empty string is stored.
                        if (this.telephonyManager.getSimState() == 5)
                            simOperator = this.telephonyManager.getSimOperator();
                        else
                            simOperator =  ""; 
                        if (deviceId == null)
                            deviceId = "";
                        cellJson.put("imei", deviceId);
                        if (subscriberId == null)
                            subscriberId = "";
                        cellJson.put("imsi", subscriberId);
                        cellJson.put("radio_type", "gsm");
                        if (simOperator == null)
                            simOperator = "";
                        cellJson.put("carrier", simOperator);
                        cellJson.put("cell_id", String.valueOf(gsmLocation.getCid()));
                        cellJson.put("signal_strength", signalStrength);
                        // The location area code is added only on SDK 5 or later.
                        if (AppMethods.isSdkAtLeast(5))
                            cellJson.put("location_area_code", String.valueOf(gsmLocation.getLac()));
                        cellJson.put("time", String.valueOf(System.currentTimeMillis()));
                        try
                        {
                            String networkOperator = this.telephonyManager.getNetworkOperator();
                            // The operator string is split into digits 0-2 and digits 3-4; for
                            // example "31026" gives country code 310 and network code 26. A
                            // non-numeric prefix throws and is caught below, and then neither code
                            // is stored.
                            if ((networkOperator != null) && (networkOperator.length() > 0))
                            {
                                int countryCode = 0;
                                // The braced block below is not part of the if, so it runs for any
                                // non-empty operator string. A string shorter than 3 characters
                                // stores 0 for both codes.
                                if (networkOperator.length() >= 3)
                                    countryCode = Integer.valueOf(networkOperator.substring(0, 3)).intValue(); {
                                    int networkCode = 0;
                                    if (networkOperator.length() >= 5)
                                    {
                                        networkCode = Integer.valueOf(networkOperator.substring(3, 5)).intValue();
                                    }
                                    cellJson.put("home_mobile_country_code", String.valueOf(countryCode));
                                    cellJson.put("home_mobile_network_code", String.valueOf(networkCode));
                                } 
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        
                        // mobile_code is 1 for GSM data here and 2 for CDMA data below.
                        this.putJson("cell_tower_connected_info", cellJson);
                        this.putJson("mobile_code", Integer.valueOf(1));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        
                    }
                   
                }
                else if (Integer.parseInt(Build.VERSION.SDK) >= 5)
                {
                    // A null result stores nothing, but cellInfoExist is already true, so the
                    // round can still report cell success.
                    JSONObject cellJson = NetUtils.getCdmaCellInfo(this.telephonyManager);
                    if (cellJson != null)
                    {
                        Configuration configuration = getResources().getConfiguration();
                        if (configuration != null)
                            try
                            {
                                cellJson.put("home_mobile_conutry_code", String.valueOf(configuration.mcc));
                                cellJson.put("home_mobile_network_code", String.valueOf(configuration.mnc));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        this.putJson("cdma_cell_tower_connected_info", cellJson);
                        this.putJson("mobile_code", Integer.valueOf(2));
                    }
                }
            }

            // Neighbor cells are read whatever the serving cell type is. A non-null list, even an
            // empty one, counts as cell data.
            List neighbors = this.telephonyManager.getNeighboringCellInfo();
            if (neighbors != null){
                nctiExist = true;
                int count = neighbors.size();
                // At most the first ten neighbors are read.
                if (count > 10)
                    count = 10;
                if (count > 0){
                    JSONArray cellArray = new JSONArray();
                    JSONObject cellJson;
                    try{
                        int idx = 0;
                        NeighboringCellInfo neighbor;
                        while (idx < count){
                            neighbor = (NeighboringCellInfo)neighbors.get(idx);
                            // Null entries are skipped but still count toward the ten.
                            if ( neighbor != null){
                                cellJson = new JSONObject();
                                cellJson.put("cell_id", String.valueOf(neighbor.getCid()));
                                if (AppMethods.isSdkAtLeast(5))
                                    cellJson.put("location_area_code", String.valueOf(NetUtils.getLac(neighbor)));
                                cellJson.put("signal_strength", String.valueOf(neighbor.getRssi()));
                        cellArray.put(cellJson);
                    }
                            idx++;
                }
                        cellJson = new JSONObject();
                        cellJson.put("time", String.valueOf(System.currentTimeMillis()));
                        cellJson.put("cell_tower_list", cellArray);
                        this.putJson("cell_tower_neighbors_info", cellJson);
                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // Reports -1 only when neither serving-cell data nor a neighbor list was available;
            // otherwise it reports 1.
            if (( cellInfoExist== false ) && (nctiExist == false))
                this.handler.sendEmptyMessage(-1);
            else
                this.handler.sendEmptyMessage(1);
        }
    }
    
    private void collectWifiInfo()
    {
        // Without a WifiManager the Wi-Fi source reports failure code -2 and nothing is stored.
        if (this.wifiManager == null){
            handler.sendEmptyMessage(-2);
        }else{
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            boolean wifiConnection = false;
            JSONObject connectedJson = new JSONObject();
            if (wifiInfo != null){
                wifiConnection = true;
                try
                {
                    connectedJson.put("mac_address", wifiInfo.getMacAddress());
                    connectedJson.put("wifi_ssid", wifiInfo.getSSID());
                    connectedJson.put("wifi_bssid", wifiInfo.getBSSID());
                    connectedJson.put("wifi_ip_address", String.valueOf(wifiInfo.getIpAddress()));
                    connectedJson.put("time", String.valueOf(System.currentTimeMillis()));
                    connectedJson.put("signal_strength", wifiInfo.getRssi());
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
            // Stored even when empty, so the key is present in every round that has a WifiManager.
            this.putJson("wifi_tower_connected_info", connectedJson);
            // startScan returns before the scan completes, so the results read next are whatever
            // the system already holds.
            this.wifiManager.startScan();
            this.wifiConnected = wifiConnection;
            collectWifiNeighbors();
        }
    }
    

    private void collectWifiNeighbors(){
        boolean wifiNeighbor = false;
        // A null list leaves wifiNeighbor false; a non-null empty list counts as neighbor data.
        this.scanResults = this.wifiManager.getScanResults();
        if (this.scanResults != null){
            wifiNeighbor = true;
            int count = this.scanResults.size();
            // Only the first ten results are sorted and reported.
            if (count > 10)
                count = 10;
            if (count > 0){
                // Copies into an array so the sort does not change the list returned by
                // WifiManager.
                ScanResult[] sortedResults = (ScanResult[])this.scanResults.toArray(new ScanResult[0]);
                int lastIndex = count - 1;
                try{//对信号强度排序
                    // Sorts only indices 0..count-1. When there are more than ten results, the
                    // entries after the tenth keep their places and are not read below.
                    sortScanResults(sortedResults, 0, lastIndex);
                    // Fixed-size list view over the sorted array, so later get calls see the
                    // descending order.
                    this.scanResults = Arrays.asList(sortedResults);
                }catch (Exception e){
                    String wifiSortError = "wifi\u5f3a\u5ea6\u6392\u5e8f\u5f02\u5e38 " + e.getMessage();
                }
                //存储wifi信息json object和wifi 记录
                JSONObject neighborsJson = new JSONObject();
                JSONArray towerList = new JSONArray();
                Hashtable measurements = new Hashtable();
           
                try{
                    neighborsJson.put("time", String.valueOf(System.currentTimeMillis()));
                    for (int i = 0; i < count; i++){
                        ScanResult scanResult = (ScanResult)this.scanResults.get(i);
                        // BSSID and SSID together identify a measurement across scans.
                        String key = scanResult.BSSID + "|" + scanResult.SSID;
                        WifiMeasurement measurement = (WifiMeasurement)this.wifiMeasurements.get(key);
                        // The timestamp is renewed only when the level changes, so an unchanged
                        // level keeps ageing.
                        if (measurement != null)
                        {
                            if (measurement.level != scanResult.level){
                                measurement.level = scanResult.level;
                                measurement.time = SystemClock.elapsedRealtime();
                            }
                        }else{
                            measurement = new WifiMeasurement();
                            measurement.key = key;
                            measurement.level = scanResult.level;
                            measurement.time = SystemClock.elapsedRealtime();
                        }
                        measurements.put(key, measurement);
                        // Age in whole seconds since the last level change. A level unchanged
                        // since 30500 ms ago gives "30".
                        long tt = (SystemClock.elapsedRealtime() - measurement.time) / 1000L;                   
                        JSONObject towerJson = new JSONObject();
                        try
                        {
                            towerJson.put("wifi_ssid", String.valueOf(scanResult.SSID));
                            towerJson.put("wifi_bssid", String.valueOf(scanResult.BSSID));
                            towerJson.put("signal_strength", String.valueOf(scanResult.level));
                            towerJson.put("age", String.valueOf(tt));
                        }catch (JSONException e2){
                            e2.printStackTrace();
                        }
                        towerList.put(towerJson);
                        // Re-puts the same growing array on each pass; the stored value is the
                        // full list once the loop ends.
                        neighborsJson.put("wifi_tower_list", towerList);
                    }
                    this.putJson("wifi_tower_neighbors_info", neighborsJson);
                    // Replaced only after every record was written, so a JSONException keeps the
                    // previous table.
                    this.wifiMeasurements = measurements;
                }catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
        }

        // Wi-Fi fails with -2 only when there was neither connection info nor a scan list.
        if ((!this.wifiConnected) && (!wifiNeighbor))
        {
            this.handler.sendEmptyMessage(-2);
        }
        else{
            this.handler.sendEmptyMessage(2);//完成了wifi的定位
        }
    }

    /**
     * 汇总各定位方式的结果并通知调用者
     */
    private void checkResult()
    {
        // Works only from successMask, which handleMessage resets before each message, so it sees
        // just the bits of the current message.
        int msgType = 0;
        StringBuffer summary = new StringBuffer();
        // For each of bits 4, 1, 2 and 8, one of two string resources is appended, depending on
        // whether the bit is set.
        if ((this.successMask & 4) == 4)
            summary.append(AppInfo.getApplication().getResources().getString(2131099988));
        else
            summary.append(AppInfo.getApplication().getResources().getString(2131099989));
        if ((this.successMask & 1) == 1)
            summary.append(AppInfo.getApplication().getResources().getString(2131099990));
        else
            summary.append(AppInfo.getApplication().getResources().getString(2131099991));
        if ((this.successMask & 2) == 2)
            summary.append(AppInfo.getApplication().getResources().getString(2131099992));
        else
            summary.append(AppInfo.getApplication().getResources().getString(2131099993));
        if ((this.successMask & 8) == 8)
            summary.append(AppInfo.getApplication().getResources().getString(2131099994));
        else
            summary.append(AppInfo.getApplication().getResources().getString(2131099995));
        if ((this.successMask & 0x80) == 128)
            summary.append("use cache");

        if (this.successMask != 0)
        {
            // With any success bit set: bit 16 (timeout) gives 6; otherwise 4 if located, else 1.
            // A GPS fix after the finish task therefore sends 4, and before it sends 1.
            msgType = (this.successMask & 0x10) == 16 ? 6 : this.located ? 4 : 1;
            // A GPS or network fix lets finishWaiting deliver a result at once instead of message
            // 7.
            if ((this.successMask & 8) == 8 || (this.successMask & 4) == 4)
            {
                this.fastFix = true;
                System.currentTimeMillis();
            }
            // Once results are being delivered, the timeout is cancelled so it cannot deliver a
            // second result.
            if (this.located)
                this.handler.removeCallbacks(this.firstTimeoutTask);
        }
        else
        {
            // Reached only for message 64, since every other code that calls checkResult adds a
            // success bit. It sends 5 or 2, but failure bits 1 or 2 override that with 4 or 1.
            if ((this.failureMask & 0x40) == 64)
                msgType = this.located ? 5 : 2;
            else if ((this.failureMask & 0x10) == 16 && this.located)
                msgType = 3;
            if ((this.failureMask & 1) == 1)
                msgType = this.located ? 4 : 1;
            if ((this.failureMask & 2) == 2)
                msgType = this.located ? 4 : 1;
        }
        // Does nothing while located is false, so results from the first two seconds are kept but
        // not delivered.
        notifyHandlers(msgType);
    }

    /**
     * 等待结束：已有GPS或网络结果则直接通知，否则提示调用者仍在定位
     */
    private void finishWaiting()
    {
        // From here on, notifyHandlers delivers results.
        this.located = true;
        if (this.fastFix)
        {
            notifyHandlers(1);
        }
        else
        {
            // Handlers stay queued after message 7, so a later fix or timeout still reaches them.
            // The notified flag keeps repeated calls from sending message 7 twice.
            for (int i = 0; i < locateHandlers.size(); i++)
            {
                BaseLocationImpl$LocateHandler locateHandler = (BaseLocationImpl$LocateHandler) locateHandlers.get(i);
                if (!locateHandler.isNotified())
                    locateHandler.sendEmptyMessage(7);
                locateHandler.setNotified(true);
            }
        }
        // Clears any copy of the finish task that is still pending.
        this.handler.removeCallbacks(this.finishTask);
    }

    /**
     * Runs after the caller's timeoutSeconds and posts 16, which handleMessage treats as both
     * success and failure and passes on to checkResult.
     */
    Runnable firstTimeoutTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(16);
        }
    };
    /**
     * Runs two seconds after startLocating and posts 32 to end the waiting period.
     */
    Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(32);
            handler.removeCallbacks(finishTask);
        }
    };
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the service. All status codes are processed one at a time on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Reset so that successMask reflects only this message when checkResult reads it.
            successMask = 0;
            switch (message.what) {
                // Failure codes: -8 network, -4 GPS, -2 Wi-Fi, -1 cell. Each adds the matching bit
                // to failureMask.
                case -8:
                    failureMask += 8;
                    break;
                case -4:
                    failureMask += 4;
                    break;
                case -2:
                    failureMask += 2;
                    break;
                case -1:
                    failureMask += 1;
                    break;
                // Cell (1) and Wi-Fi (2) successes are only recorded. They do not call
                // checkResult, so they cannot produce a result by themselves.
                case 1:
                    successMask += 1;
                    failureMask += 1;
                    break;
                case 2:
                    successMask += 2;
                    failureMask += 2;
                    break;
                // A GPS (4) or network (8) fix triggers checkResult at once.
                case 4:
                    successMask += 4;
                    failureMask += 4;
                    checkResult();
                    break;
                case 8:
                    successMask += 8;
                    failureMask += 8;
                    checkResult();
                    break;
                // The timeout counts as success bit 16, so checkResult maps it to message type 6.
                case 16:
                    failureMask += 16;
                    successMask += 16;
                    checkResult();
                    break;
                case 32:
                    finishWaiting();
                    break;
                case 64:
                    failureMask += 64;
                    checkResult();
                    break;
                // Code 128 counts as a success and adds the "use cache" text in checkResult.
                case 128:
                    successMask += 128;
                    failureMask += 128;
                    checkResult();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the object held by the static field. startLocating replaces that object, so a
     * reference kept across rounds does not see later data.
     */
    public static JSONObject getLocationJson()
    {
        return locationJson;
    }

    /**
     * Must run after onCreate, since it uses the system managers set there. Each call starts a new
     * round: it resets the JSON, flags and masks but keeps listeners that are already registered.
     */
    public final synchronized void startLocating(Handler locateHandler,
            int timeoutSeconds, boolean enableGps, boolean stopWhenDone)
    {
        // A handler with the same name replaces any queued one, so each caller waits at most once.
        if (locateHandler != null)
        {
            String name = ((BaseLocationImpl$LocateHandler) locateHandler).getName();
            for (int idx = 0; idx < locateHandlers.size(); idx++)
            {
                BaseLocationImpl$LocateHandler handler = ((BaseLocationImpl$LocateHandler) locateHandlers
                        .get(idx));
                if (handler.getName().equals(name))
                {
                    locateHandlers.remove(idx);
                    // Steps back after removing so the element that shifted into this index is
                    // still checked.
                    idx--;
                }
            }
            locateHandlers.add(locateHandler);
        }
        this.stopWhenDone = stopWhenDone;
        // Drops all keys from the previous round; the GPS and network histories are static and
        // come back with the next fix.
        locationJson = new JSONObject();

        String gpsFlag;
        // gpsFlag "0" means GPS is allowed and adds bit 4 below.
        if (enableGps)
        {
            gpsFlag = "0";
        } else
        {
            gpsFlag = "1";
        }
        long now = System.currentTimeMillis();
        this.located = false;
 
        this.handler.removeCallbacks(this.firstTimeoutTask);
        this.handler.removeCallbacks(this.finishTask);
        // The product timeoutSeconds * 1000 is computed in int before being added to the long
        // uptime; for example, 10 s schedules the timeout at uptime plus 10000 ms.
        this.handler.postAtTime(this.firstTimeoutTask, SystemClock.uptimeMillis()+timeoutSeconds * 1000);
        // Results reach callers only after this two-second wait, unless the timeout comes first.
        this.handler.postAtTime(this.finishTask, SystemClock.uptimeMillis() + 2000L);

        String model = Build.MODEL + ";" + Build.VERSION.SDK_INT + ";"
                + Build.VERSION.RELEASE;
        this.putJson("os_type", model);

        // Masks start at zero so that bits from an earlier round cannot affect this one.
        this.failureMask = 0;
        this.successMask = 0;
        // The three constant comparisons below are always true, so flags ends as 15 when GPS is
        // enabled and 11 when it is not.
        int flags = 0;

        if ("0".equals(gpsFlag) ) {// 允许GPS
            flags = 4;
        }

        if ("0".equals("0"))
            flags++;

        if ("0".equals("0"))
            flags += 2;

        if ("0".equals("0"))// 请求网络定位
            flags += 8;

        this.requestedMask = flags;

        // Cell data is read on the calling thread. Exceptions are caught here, so failures show up
        // only as codes sent from collectCellInfo.
        if ((flags & 1) == 1)
        {
            try
            {
                collectCellInfo();
            } catch (Exception e)
            {
                String failureMessage = "\u83b7\u53d6GSM\u4fe1\u606f\u5931\u8d25 "
                        + e.getMessage();
            }

        }

        if ((flags & 4) == 4) {
            try {
                // A disabled or missing GPS provider reports -4 instead of registering.
                if (isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // The listener is static and reused across rounds until stopLocationUpdates
                    // clears it.
                    if (gpsListener == null) {
                        gpsListener = new LocationListener() {

                            @Override
                            public void onLocationChanged(Location location) {

                                double lat = location.getLatitude();
                                double lon = location.getLongitude();

                                JSONObject locationJson = new JSONObject();
                                try {
                                    // Coordinates are scaled by 1e6 and truncated toward zero:
                                    // latitude 31.2304 becomes "31230400".
                                    locationJson.put(
                                            "gps_lat",
                                            String.valueOf((long) (Double
                                                    .valueOf(lat).doubleValue() * 1e6)));
                                    locationJson.put(
                                            "gps_lon",
                                            String.valueOf((long) (Double
                                                    .valueOf(lon).doubleValue() * 1e6)));
                                    locationJson
                                            .put("gps_time",
                                                    String.valueOf(System
                                                            .currentTimeMillis()));
                                    // "-1" marks a fix that has no accuracy value.
                                    if (location.hasAccuracy()) {
                                        locationJson.put("gps_accuracy", String
                                                .valueOf(location.getAccuracy()));
                                    } else {
                                        locationJson.put("gps_accuracy", "-1");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Records the fix before sending 4, so the JSON already holds it
                                // when checkResult delivers.
                                addGpsLocation(locationJson);
                                handler.sendEmptyMessage(4);
                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                            }

                            @Override
                            public void onProviderEnabled(String provider) {
                            }

                            @Override
                            public void onStatusChanged(String provider,
                                    int status, Bundle extras) {
                            }
                        };
                    }

                    if (!gpsRequested) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 0, 10, gpsListener);
                        gpsRequested = true;
                    }
                } else {
                    this.handler.sendEmptyMessage(-4);
                }
            } catch (Exception e) {
                String msg = "\u83b7\u53d6GPS\u4fe1\u606f\u5931\u8d25 "
                        + e.getMessage();
            }
        }

        if ((flags & 2) == 2) {
            try {
                this.collectWifiInfo();
            } catch (Exception e) {
                String failureMessage = "\u83b7\u53d6Wifi\u4fe1\u606f\u5931\u8d25 "
                        + e.getMessage();
            }
        }
        
        if ((flags & 8) == 8) {
            try {
                // Deferred by five seconds. networkTask is kept so that stopLocationUpdates can
                // cancel it before it runs.
                this.handler.postAtTime(this.networkTask = new Runnable() {
                    @Override
                    public void run() {
                        // 判断网络未开启
                        NetworkInfo activeNetwork = ((ConnectivityManager) LocationService.this
                                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        // No active or available connection reports -8 without touching the
                        // network provider.
                        boolean isNetEnabled = activeNetwork != null && activeNetwork.isAvailable();
                        if (!isNetEnabled) {
                            handler.sendEmptyMessage(-8);
                        } else {

                            if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                                if (networkListener == null) {
                                    networkListener = new LocationListener() {

                                        @Override
                                        public void onLocationChanged(
                                                Location location) {
                                            double lat = location.getLatitude();
                                            double lon = location
                                                    .getLongitude();

                                            JSONObject locationJson = new JSONObject();
                                            try {
                                                locationJson
                                                        .put("network_lat",
                                                                String.valueOf((long) (Double
                                                                        .valueOf(lat)
                                                                        .doubleValue() * 1e6)));
                                                locationJson
                                                        .put("network_lon",
                                                                String.valueOf((long) (Double
                                                                        .valueOf(lon)
                                                                        .doubleValue() * 1e6)));
                                                locationJson
                                                        .put("network_time",
                                                                String.valueOf(System
                                                                        .currentTimeMillis()));
                                                if (location.hasAccuracy()) {
                                                    locationJson
                                                            .put("network_accuracy",
                                                                    String.valueOf(location
                                                                            .getAccuracy()));
                                                } else {
                                                    locationJson.put(
                                                            "network_accuracy",
                                                            "-1");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            addNetworkLocation(locationJson);
                                            // Records the fix before sending 8, the same order as
                                            // for GPS.
                                            handler.sendEmptyMessage(8);
                                        }

                                        @Override
                                        public void onProviderDisabled(
                                                String provider) {
                                        }

                                        @Override
                                        public void onProviderEnabled(
                                                String provider) {
                                        }

                                        @Override
                                        public void onStatusChanged(
                                                String provider, int status,
                                                Bundle extras) {
                                        }
                                    };
                                }
                                if (!networkRequested) {
                                    locationManager.requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER,
                                            100000, 100, networkListener);
                                    networkRequested = true;
                                }
                            } else {
                                handler.sendEmptyMessage(-8);
                            }

                        }
                    }

                }, SystemClock.uptimeMillis() + 5 * 1000);
                
            } catch (Exception e) {
                String failureMessage = "\u83b7\u53d6NetWork\u4fe1\u606f\u5931\u8d25 "
                        + e.getMessage();
            }
        }

        // With no source requested, 64 is sent, which checkResult maps to type 2, or to 5 once the
        // round is located.
        if (this.requestedMask == 0) // 全没选择!
     { 
            this.handler.sendEmptyMessage(64); 
     }
    }

    @Override
    public IBinder onBind(Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(this);

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The managers are cached here. locationManager is static, so all instances share the last
        // one set.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        binder = new LocationService$LocationBinder(this);
    }

    @Override
    public void onDestroy() {
        // Mask 0 is PhoneStateListener.LISTEN_NONE, which unregisters the signal listener.
        if (telephonyManager != null && signalListener != null)
            telephonyManager.listen(signalListener, 0);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding cancels tasks and listeners but leaves queued handlers in locateHandlers.
        stopLocationUpdates();
        return super.onUnbind(intent);
    }
}
