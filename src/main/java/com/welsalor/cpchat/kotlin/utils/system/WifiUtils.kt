/*
 * Serializes the current Wi-Fi connection info to JSON with Gson, returning an empty string if the
 * lookup or serialization throws.
 */
package com.welsalor.cpchat.kotlin.utils.system

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

import com.google.gson.Gson

object WifiUtils {
    fun getWifiInfo(context: Context): String {
        try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo? = wifiManager.connectionInfo
            // A null connection info becomes the text null.
            return Gson().toJson(wifiInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
