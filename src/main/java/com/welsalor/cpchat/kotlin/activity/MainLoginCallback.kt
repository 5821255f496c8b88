/*
 * Writes a log line when this login callback succeeds, or logs the error code and message when it
 * fails.
 */
package com.welsalor.cpchat.kotlin.activity

import com.tencent.imsdk.v2.V2TIMCallback
import com.welsalor.cpchat.kotlin.utils.MyLog

class MainLoginCallback : V2TIMCallback {
    override fun onSuccess() {
        MyLog.print("登录trtc成功")

    }

    override fun onError(code: Int, msg: String) {
        MyLog.print("登录trtc失败:$code  msg:$msg")
    }
}
