/*
 * Robolectric tests of losing the IM session. A forced or kicked offline shows a blocking dialog
 * whose button logs out, and an expired userSig leads to a renewal request to the backend.
 * session() builds a signed-in state with a fresh userSig, MMKV keys and one row in each Room
 * table, then opens MainActivity. confirmAndCheckLogout asserts what logout clears and what it
 * keeps. Known user 5 gets a new sig and is logged in again, while refused user 9 keeps the old
 * one.
 */
package com.welsalor.cpchat

import android.app.Dialog
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tuicore.TUILogin
import com.welsalor.cpchat.java.room.AppDataBase
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.activity.MainActivity
import com.welsalor.cpchat.kotlin.activity.MainLoginCallback
import com.welsalor.cpchat.kotlin.activity.log.LogActivity
import com.welsalor.cpchat.kotlin.ext.getLocInt
import com.welsalor.cpchat.kotlin.ext.setLocInt
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val tables = listOf("DelFriReqCache", "FreeUserIdCache", "MsgFlagUnreadCache", "FreeMsgNumCache", "FabuPicLocalCache")
    // Keys that logout must leave in MMKV, along with user_phone; user_id, by contrast, is reset
    // to 0.
    private val kept = listOf("accpet_deal", "phoneper_guide", "has_codelogin", "isshow_nearbydot", "isshow_nearbytip")

    /** A signed-in session with stored keys and cached rows, on the main page. */
    private fun session(): MainActivity {
        // freshSig starts the backend and gets a sig for user 5, so the IM login below succeeds.
        storeUser(5, freshSig())
        TUILogin.login("oc_5", UserInfo.getInstance().userSig, MainLoginCallback())
        MMKV.defaultMMKV().encode("user_phone", "13800000000")
        kept.forEach { setLocInt(it, 1) }
        val db = AppDataBase.getInstance(app).openHelper.writableDatabase
        // One row per table, so an empty table after logout shows that its deleteAll ran.
        tables.forEach { db.execSQL("INSERT INTO $it (id) VALUES (?)", arrayOf(1)) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Checks the dialog blocks the page, presses its button, and checks the logout. */
    private fun confirmAndCheckLogout(main: MainActivity) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // The popup's first child holds the message text and its second child the confirm button.
        val popup = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue((popup.getChildAt(0) as TextView).text.contains("其他设备上登录"))
        // Back is pressed on both the page and the dialog; neither may close, because back is
        // turned off on the page and on the dialog.
        main.onBackPressed()
        dialog.onBackPressed()
        assertFalse(main.isFinishing)
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
        // Clicking confirm starts the logout that the asserts below check.
        popup.getChildAt(1).performClick()

        assertFalse(dialog.isShowing)
        assertEquals("", UserInfo.getInstance().userId)
        assertFalse(UserInfo.getInstance().isAutoLogin)
        // The withdraw-all listener must be removed, leaving no advanced listener registered.
        assertTrue(V2TIMManager.getMessageManager().listeners.isEmpty())
        val db = AppDataBase.getInstance(app).openHelper.readableDatabase
        tables.forEach { assertEquals(0, db.query("SELECT * FROM $it").count) }
        assertEquals("13800000000", MMKV.defaultMMKV().decodeString("user_phone", ""))
        kept.forEach { assertEquals(1, getLocInt(it, 0)) }
        assertEquals(0, getLocInt("user_id", 0))
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LogActivity::class.java.name, login.component!!.className)
        // The login page must be started in a new task.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(main.isFinishing)
    }

    @Test
    fun forceOfflineLogsOut() {
        val main = session()
        // The last registered IM event listener is the app's; a forced offline must end in the
        // same logout as a kick.
        TUIKit.listeners.last().onForceOffline()
        confirmAndCheckLogout(main)
        assertNull(V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun kickedOfflineLogsOutAfterAnImLogoutError() {
        val main = session()
        // Clearing loginUser makes the IM logout fail with 6014, which shows as a toast while the
        // app's logout still completes.
        V2TIMManager.getInstance().loginUser = null
        V2TIMManager.getInstance().listener.onKickedOffline()
        confirmAndCheckLogout(main)
        assertEquals("logout fail: 6014=not logged in", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun expiredUserSigIsRenewed() {
        storeUser(5, "expired")
        TUIKit.listeners.last().onUserSigExpired()
        // Renewal runs over the backend off the main thread, so the test polls until IM reports a
        // login.
        waitFor { V2TIMManager.getInstance().loginUser != null }
        assertEquals("oc_5", V2TIMManager.getInstance().loginUser)
        assertTrue(UserInfo.getInstance().userSig != "expired")
    }

    @Test
    fun refusedRenewalKeepsTheSession() {
        // The backend refuses user 9, so the stored sig and id must stay as they were.
        storeUser(9, "expired")
        TUIKit.listeners.last().onUserSigExpired()
        // The MyLog line is written only on the refusal path, so its arrival marks the end of the
        // request.
        waitFor { ShadowLog.getLogsForTag("MyLog").isNotEmpty() }
        assertEquals("expired", UserInfo.getInstance().userSig)
        assertEquals("oc_9", UserInfo.getInstance().userId)
    }
}
