/*
 * Reads the phone's current cell location and, only for a CDMA cell, packs its IDs, base-station
 * coordinates and the current time into a JSONObject. It also exposes a neighbouring cell's LAC.
 */
package com.meltavex.finance.android.locate;

import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基站信息
 */
class NetUtils {

	/**
	 * The CDMA cell the phone is on, or null when it is on no CDMA cell.
	 */
	static JSONObject getCdmaCellInfo(TelephonyManager telephonyManager) {
		CellLocation location = telephonyManager.getCellLocation();
		// A GSM location and a null location both fail instanceof, so both return null.
		if (!(location instanceof CdmaCellLocation)) {
			return null;
		}
		CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
		JSONObject cellJson = new JSONObject();
		try {
			cellJson.put("radio_type", "cdma");
			// Every value is stored as a decimal string. The coordinates are the raw ints from
			// CdmaCellLocation.
			cellJson.put("cell_id", String.valueOf(cdmaLocation.getBaseStationId()));
			cellJson.put("system_id", String.valueOf(cdmaLocation.getSystemId()));
			cellJson.put("network_id", String.valueOf(cdmaLocation.getNetworkId()));
			cellJson.put("latitude", String.valueOf(cdmaLocation.getBaseStationLatitude()));
			cellJson.put("longitude", String.valueOf(cdmaLocation.getBaseStationLongitude()));
			cellJson.put("time", String.valueOf(System.currentTimeMillis()));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return cellJson;
	}

	static int getLac(NeighboringCellInfo neighbor) {
		return neighbor.getLac();
	}
}
