/*
 * Behaves the same as RefreshDelayCallback: a successful call posts a RefreshChatRecWithDelay for
 * the message's sender, and errors post nothing.
 */
package com.welsalor.cpchat.kotlin.common

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMMessage
import com.welsalor.cpchat.java.event.RefreshChatRecWithDelay
import org.greenrobot.eventbus.EventBus

class RefreshDelayCallbackSecond(private val msg: V2TIMMessage) : V2TIMCallback{
    override fun onSuccess() {
        val delay = RefreshChatRecWithDelay()
        delay.setTargetId(msg.sender)
        EventBus.getDefault().post(delay)
    }

    override fun onError(code: Int, desc: String) {
    }

}
