/*
 * Shows a locally inserted tip message in the open one-to-one chat. Success and error are handled
 * identically: if a C2CChatManagerKit instance and its current provider both exist, the
 * MessageInfo is added and then updated. With no provider, nothing is shown.
 */
package com.welsalor.cpchat.kotlin.common

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

class InsertTipCallback(private val info: MessageInfo) :
    V2TIMValueCallback<V2TIMMessage> {
    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
        if (C2CChatManagerKit.getInstance() != null) {
            if (C2CChatManagerKit.getInstance().getmCurrentProvider() != null) {
                C2CChatManagerKit.getInstance().getmCurrentProvider().addMessageInfo(info, false)
                C2CChatManagerKit.getInstance().getmCurrentProvider().updateMessageInfo(info)
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        // The error code and description are not used; the tip is still added to the provider.
        if (C2CChatManagerKit.getInstance() != null) {
            if (C2CChatManagerKit.getInstance().getmCurrentProvider() != null) {

                C2CChatManagerKit.getInstance().getmCurrentProvider().addMessageInfo(info, false)
                C2CChatManagerKit.getInstance().getmCurrentProvider().updateMessageInfo(info)
            }
        }
    }
}
