/*
 * Picks the most accurate last known fix across all enabled location providers, returning null
 * when none has a cached fix or anything throws.
 */
package com.welsalor.cpchat.kotlin.utils.system

import android.content.Context
import android.location.Location
import android.location.LocationManager

object LocUtils {
    fun getLastKnownLocation(context: Context): Location? {
        var location: Location? = null
        try {
            val locationManager =
                context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

            val providers = locationManager!!.getProviders(true)
            var bestLocation: Location? = null
            for (provider in providers) {
                // Providers with no cached fix are skipped.
                val l = locationManager.getLastKnownLocation(provider) ?: continue
                // A smaller accuracy value means a smaller error radius, so it wins; ties keep the
                // earlier provider.
                if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                    // 找到一个接近更精确的位置
                    bestLocation = l
                }
            }
            location = bestLocation
        } catch (ignored: Exception) {
        }

        return location
    }
}
