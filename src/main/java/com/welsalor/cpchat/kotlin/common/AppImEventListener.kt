/*
 * Reacts to two IM session events. When the account is forced offline, it blocks back navigation
 * on the foreground screen and shows a modal notice. That notice's confirm button hands off to
 * ForceOfflineCallback, which logs out and wipes local data. When the user signature expires, it
 * logs the event and asks the shared AppContext to fetch a new token.
 */
package com.welsalor.cpchat.kotlin.common

import com.lxj.xpopup.XPopup
import com.ourchat.base.common.ActivityManager
import com.ourchat.base.common.BaseActivity
import com.ourchat.base.common.BaseBackBarActivity
import com.ourchat.base.common.BaseRightBarActivity
import com.ourchat.base.common.BaseRightIconActivity
import com.ourchat.base.common.BaseTitleBarActivity
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.ui.CommonTipDialog
import com.welsalor.cpchat.kotlin.utils.MyLog

class AppImEventListener(val context: AppContext) : IMEventListener() {
    override fun onForceOffline() {
        // Only the first matching type in this chain gets isEnableBack set to false; a foreground
        // activity of none of these types is left unchanged.
        if (ActivityManager.currentActivity() is BaseActivity) {
            (ActivityManager.currentActivity() as BaseActivity).isEnableBack = false
        } else if (ActivityManager.currentActivity() is BaseBackBarActivity) {
            (ActivityManager.currentActivity() as BaseBackBarActivity).isEnableBack = false
        } else if (ActivityManager.currentActivity() is BaseRightBarActivity) {
            (ActivityManager.currentActivity() as BaseRightBarActivity).isEnableBack = false
        } else if (ActivityManager.currentActivity() is BaseTitleBarActivity) {
            (ActivityManager.currentActivity() as BaseTitleBarActivity).isEnableBack = false
        } else if (ActivityManager.currentActivity() is BaseRightIconActivity) {
            (ActivityManager.currentActivity() as BaseRightIconActivity).isEnableBack = false
        }
        // The dialog ignores back presses and outside touches, so its confirm button is the only
        // way out; currentActivity() must be non-null here or the !! throws.
        XPopup.Builder(AppContext.mContext)
            .hasShadowBg(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(CommonTipDialog(ActivityManager.currentActivity()!!,"您的Ourchat账号在其他设备上登录。如果这不是你的操作，你的账号可能存在泄露风险，如有问题联系Ourchat客服。",
                "确认", ForceOfflineCallback(this)))
            .show()
    }

    override fun onUserSigExpired() {
        MyLog.print("AppContext用户签名过期33")
        context.getUserTokenAsync()
    }

}
