/*
 * Performs the logout that follows a forced-offline notice once the user confirms it. sure() asks
 * TUIKit to log out, and both the success and the error callback hide the loading indicator and
 * run the same local teardown. Local state is therefore wiped even when the server logout fails.
 * The teardown clears the session, empties the Room database and MMKV while carrying six MMKV keys
 * across the wipe, then opens LogActivity.
 */
package com.welsalor.cpchat.kotlin.common

import android.content.Intent
import com.ourchat.base.common.ActivityManager
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.ui.CommonTipDialog
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import com.welsalor.cpchat.java.room.AppDataBase
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.activity.log.LogActivity
import com.welsalor.cpchat.kotlin.ext.log
import com.welsalor.cpchat.kotlin.utils.loading.LoadingUtils

class ForceOfflineCallback(private val listener: AppImEventListener) : CommonTipDialog.CommonTipCallBack {
    override fun sure() {
        TUIKit.logout(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                LoadingUtils.hideLoading()
                log("注销成功")
                logout()
            }

            // The error code and message are only shown in a long toast; the local teardown still
            // runs afterwards.
            override fun onError(module: String, errCode: Int, errMsg: String) {
                LoadingUtils.hideLoading()
                ToastUtil.toastLongMessage("logout fail: $errCode=$errMsg")
                logout()

            }

            private fun logout() {
                ConversationManagerKit.getInstance().destroyConversation()
                UserInfo.getInstance().userId = ""
                UserInfo.getInstance().token = ""
                UserInfo.getInstance().isAutoLogin = false
                AppContext.mContext.removeAdavanceListener()

                // These six values are read before MMKV clearAll() and written back after it, so
                // they survive logout; a missing key comes back as "" or 0 and is then stored as
                // that default.
                val phone_num = MMKV.defaultMMKV().decodeString("user_phone","")
                val accpet_deal = MMKV.defaultMMKV().decodeInt("accpet_deal",0)
                val phoneper_guide = MMKV.defaultMMKV().decodeInt("phoneper_guide",0)
                val has_codelogin = MMKV.defaultMMKV().decodeInt("has_codelogin",0)
                val isshow_nearbydot = MMKV.defaultMMKV().decodeInt("isshow_nearbydot",0)
                val isshow_nearbytip = MMKV.defaultMMKV().decodeInt("isshow_nearbytip",0)

                // Each listed DAO is emptied before clearAllTables() wipes every table of the
                // database.
                AppDataBase.getInstance(AppContext.mContext).delFriReqCacheDao().deleteAll()
                AppDataBase.getInstance(AppContext.mContext).freeUserIdCacheDao().deleteAll()
                AppDataBase.getInstance(AppContext.mContext).msgFlagUnreadCache().deleteAll()
                AppDataBase.getInstance(AppContext.mContext).freeMsgNumCacheDao().deleteAll()
                AppDataBase.getInstance(AppContext.mContext).fabuPicLocalCacheDao().deleteAll()
                AppDataBase.getInstance(AppContext.mContext).clearAllTables()

                MMKV.defaultMMKV().clearAll()
                MMKV.defaultMMKV().encode("user_phone",phone_num)
                MMKV.defaultMMKV().encode("accpet_deal",accpet_deal)
                MMKV.defaultMMKV().encode("phoneper_guide",phoneper_guide)
                MMKV.defaultMMKV().encode("has_codelogin",has_codelogin)
                MMKV.defaultMMKV().encode("isshow_nearbydot",isshow_nearbydot)
                MMKV.defaultMMKV().encode("isshow_nearbytip",isshow_nearbytip)

                // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
                // Activity; finishBeforeActivity is called only after LogActivity has been
                // started.
                listener.context.startActivity(
                    Intent(AppContext.mContext, LogActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK))
                ActivityManager.finishBeforeActivity()
            }
        })
    }
}
