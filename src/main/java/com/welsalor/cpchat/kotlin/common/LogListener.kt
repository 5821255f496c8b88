/*
 * Passes every SDK log line straight to the base listener without changes.
 */
package com.welsalor.cpchat.kotlin.common

import com.tencent.imsdk.v2.V2TIMLogListener

class LogListener : V2TIMLogListener() {
    override fun onLog(logLevel: Int, logContent: String) {
        super.onLog(logLevel, logContent)
    }
}
