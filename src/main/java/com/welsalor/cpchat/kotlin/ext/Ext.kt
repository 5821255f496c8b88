/*
 * Short helpers: int reads and writes in MMKV's default instance, a visibility setter, a short
 * toast on the application context and a debug log line.
 */
package com.welsalor.cpchat.kotlin.ext

import android.view.View
import android.widget.Toast
import com.tencent.mmkv.MMKV
import com.welsalor.cpchat.kotlin.common.AppContext
import com.welsalor.cpchat.kotlin.utils.MyLog

fun getLocInt(key: String, defaultValue: Int) = MMKV.defaultMMKV().decodeInt(key, defaultValue)

fun setLocInt(key: String, value: Int) = MMKV.defaultMMKV().encode(key, value)

fun View.show() {
    visibility = View.VISIBLE
}

fun toast(message: String?) = Toast.makeText(AppContext.mContext, message, Toast.LENGTH_SHORT).show()

fun log(message: String) = MyLog.print(message)
