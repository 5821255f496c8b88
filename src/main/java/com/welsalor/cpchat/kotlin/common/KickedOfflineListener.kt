/*
 * When the IM server kicks the user offline, it turns off back on the current page and shows a
 * modal dialog that neither back nor an outside touch dismisses. The dialog's button hands off to
 * KickedOfflineCallback, and SessionTest checks that this ends in logout.
 */
package com.welsalor.cpchat.kotlin.common

import com.lxj.xpopup.XPopup
import com.ourchat.base.common.ActivityManager
import com.ourchat.base.common.BaseActivity
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.qcloud.tim.uikit.ui.CommonTipDialog

/** Kicked offline by the IM server: the same blocking dialog as a forced offline. */
class KickedOfflineListener(val context: AppContext) : V2TIMSDKListener() {
    override fun onKickedOffline() {
        (ActivityManager.currentActivity() as? BaseActivity)?.isEnableBack = false
        XPopup.Builder(AppContext.mContext)
            .hasShadowBg(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(CommonTipDialog(ActivityManager.currentActivity()!!, "您的账号在其他设备上登录。如果这不是你的操作，你的账号可能存在泄露风险，如有问题联系客服。",
                "确认", KickedOfflineCallback(this)))
            .show()
    }
}
