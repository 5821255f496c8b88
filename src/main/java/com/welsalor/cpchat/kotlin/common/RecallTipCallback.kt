/*
 * After a remote operation on a message succeeds, posts chat-refresh and clear events and inserts
 * a local tip saying the other side recalled all messages. The tip is a LocalTipMessage serialized
 * with Gson into a custom MessageInfo, and InsertTipCallback then adds it to the open chat. Errors
 * are ignored.
 */
package com.welsalor.cpchat.kotlin.common

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants
import com.welsalor.cpchat.java.event.ClearChatRec
import com.welsalor.cpchat.java.event.RefreshChatRec
import com.welsalor.cpchat.java.helper.LocalTipMessage
import com.welsalor.cpchat.kotlin.ext.getLocInt
import org.greenrobot.eventbus.EventBus

class RecallTipCallback(private val msg: V2TIMMessage) : V2TIMCallback {
    override fun onSuccess() {
        EventBus.getDefault().post(RefreshChatRec())
        EventBus.getDefault().post(ClearChatRec())
        val gson = Gson()
        val message = LocalTipMessage()
        message.setVersion(TUIKitConstants.version)
        message.setText("对方撤回了所有消息")
        val info: MessageInfo? = MessageInfoUtil.buildCustomMessage(gson.toJson(message))
        // If building fails, the method returns after the first two events, skipping the insert
        // and the last refresh.
        if (info == null || info.getTimMessage() == null) return
        // The conversation is keyed by msg.sender and the sender is "oc_" plus the stored user_id,
        // e.g. 42 gives "oc_42", or "oc_0" when none is stored.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(info.timMessage
            , msg.sender, "oc_${getLocInt("user_id", 0)}",
            InsertTipCallback(info)
        )
        // Posted straight after the insert is requested, not after it completes.
        EventBus.getDefault().post(RefreshChatRec())
    }

    override fun onError(code: Int, desc: String) {

    }
}
