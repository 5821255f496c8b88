/*
 * Writes debug lines under the tag MyLog, which SessionTest reads back.
 */
package com.welsalor.cpchat.kotlin.utils

import android.util.Log

object MyLog {
    fun print(message: String) {
        Log.d("MyLog", message)
    }
}
