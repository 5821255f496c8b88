/*
 * Reads the installed package's version name and version code from the package manager, falling
 * back to an empty name or to code 1. The name getter uses the shared app context, while the code
 * method uses the caller's context.
 */
package com.welsalor.cpchat.kotlin.utils.version

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

import com.welsalor.cpchat.kotlin.common.AppContext

object VersionUtil {
    val appVersionName: String
        get() {
            var versionName = ""
            try {
                val pm = AppContext.mContext.packageManager
                val pi =
                    pm.getPackageInfo(AppContext.mContext.packageName, 0)
                versionName = pi.versionName
                // A null or empty name gives an empty string, and an exception leaves the initial
                // empty value.
                if (versionName == null || versionName.isEmpty()) {
                    return ""
                }
            } catch (e: Exception) {
                Log.e("VersionInfo", "Exception", e)
            }
            return versionName
        }

    fun getAppVersionCode(context: Context): Int {
        var versionCode = 1
        try {
            val pm: PackageManager = context.packageManager
            val pi: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            var versionName: String = pi.versionName
            versionCode = pi.versionCode
            // An empty name returns 1 even though the real code was already read.
            if (versionName == null || versionName.isEmpty()) {
                return 1
            }
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        return versionCode
    }
}
