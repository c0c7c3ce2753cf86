// Replacement for the TapDB analytics SDK, which no registry serves: it keeps the user and the properties, and writes
// each event and charge to the app's log (tag TapDB) as the record it would send.
package com.tds.tapdb.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class TapDB {
    private static String sUser;
    private static String sName;
    private static int sLevel;
    private static String sServer;
    private static JSONObject sDevice = new JSONObject();
    private static JSONObject sStatic = new JSONObject();

    public static void setUser(String userId) {
        sUser = userId;
    }

    public static void clearUser() {
        sUser = null;
        sName = null;
        sLevel = 0;
    }

    public static void setName(String name) {
        sName = name;
    }

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static void setServer(String server) {
        sServer = server;
    }

    public static void deviceUpdate(JSONObject properties) throws JSONException {
        putAll(sDevice, properties);
    }

    public static void registerStaticProperties(JSONObject properties) throws JSONException {
        putAll(sStatic, properties);
    }

    public static void unregisterStaticProperty(String key) {
        sStatic.remove(key);
    }

    public static void clearStaticProperties() {
        sStatic = new JSONObject();
    }

    public static void trackEvent(String name, JSONObject properties) throws JSONException {
        send(new JSONObject().put("type", "event").put("event", name), properties);
    }

    public static void onCharge(String orderId, String product, long amount, String paymentType, String currencyType,
            JSONObject properties) throws JSONException {
        send(new JSONObject().put("type", "charge").put("orderId", orderId).put("product", product).put("amount", amount)
                .put("paymentType", paymentType).put("currencyType", currencyType), properties);
    }

    private static void send(JSONObject record, JSONObject properties) throws JSONException {
        JSONObject all = putAll(putAll(new JSONObject(), sStatic), properties);
        record.put("user", sUser).put("name", sName).put("level", sLevel).put("server", sServer)
                .put("device", sDevice).put("properties", all);
        Log.i("TapDB", record.toString());
    }

    private static JSONObject putAll(JSONObject to, JSONObject from) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
        return to;
    }
}
