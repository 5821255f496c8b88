/*
 * The application object sets up MMKV, the IM SDK and its UI kit, the web engine and the ad SDK
 * once per process, and publishes itself as mContext for code that has no Context. Its advanced
 * message listener turns a peer's withdraw-all custom message into two IM operations whose
 * callbacks do the rest. getUserTokenAsync fetches a new userSig from the app server and logs in
 * to IM again with it.
 */
package com.welsalor.cpchat.kotlin.common

import android.app.Application
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.smtt.sdk.QbSdk
import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.activity.MainLoginCallback
import com.welsalor.cpchat.kotlin.bean.UserSigBean
import com.welsalor.cpchat.kotlin.ext.getLocInt
import com.welsalor.cpchat.kotlin.utils.MyLog
import com.welsalor.cpchat.kotlin.utils.net.ApiService
import com.welsalor.cpchat.kotlin.utils.net.onMain

class AppContext : Application() {
    /** 1 once the ad SDK is set up. */
    var initAdv = 0

    /** The peer's withdraw-all command leaves local storage, and so does the history with that peer. */
    private val advancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // All three must hold: a custom element, a non-empty userID, and data whose text
            // equals WITHDRAW_ALL exactly; a custom message reading hello returns here and stays
            // in history.
            if (msg.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || msg.userID.isNullOrEmpty()
                || String(msg.customElem.data) != WITHDRAW_ALL) return
            // Both the command message and the peer's whole local history are removed; each
            // callback gets the message, so it knows which peer to act on.
            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(msg, RefreshDelayCallback(msg))
            V2TIMManager.getMessageManager().clearC2CHistoryMessage(msg.sender, RecallTipCallback(msg))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, because UserInfo, toast and other code read mContext, and reading a lateinit
        // before it is set throws.
        mContext = this
        // MMKV must be initialized before any getLocInt or setLocInt call, including those made by
        // the SDK setup below.
        MMKV.initialize(this)
        val config = V2TIMSDKConfig()
        config.setLogListener(LogListener())
        V2TIMManager.getInstance().initSDK(this, config, KickedOfflineListener(this))
        TUIKit.init(this)
        TUIKit.addIMEventListener(AppImEventListener(this))
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)
        QbSdk.initX5Environment(this, PreInitCallback())
        GMMediationAdSdk.initialize(this)
        // Becomes 1 only if every initializer above returned without throwing.
        initAdv = 1
    }

    /** Signs in to IM again with a new userSig; a refusal leaves the session as it is. */
    fun getUserTokenAsync() {
        // The user id comes from the MMKV key user_id, 0 when unset; the server decides whether to
        // sign it.
        ApiService.create().getUserSig(getLocInt("user_id", 0)).onMain()
            .subscribe(object : BaseObserver<UserSigBean>() {
                override fun onSuccess(data: UserSigBean) {
                    // The new sig is stored before login, so UserInfo holds it even if the IM
                    // login then fails.
                    UserInfo.getInstance().userSig = data.userSig
                    TUILogin.login(UserInfo.getInstance().userId, data.userSig, MainLoginCallback())
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    MyLog.print("userSig refused: $errorCode $errorMessage")
                }
            })
    }

    /**
     * SessionTest expects no advanced listener left on the message manager after logout.
     */
    fun removeAdavanceListener() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
    }

    companion object {
        /** The data of the peer's withdraw-all command, a C2C custom message. */
        const val WITHDRAW_ALL = "withdraw_all"
        lateinit var mContext: AppContext
    }
}
