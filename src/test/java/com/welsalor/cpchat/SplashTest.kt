/*
 * Robolectric tests of the splash page's routing: when the ad placeholder shows, which page opens
 * next and after what delay, and how a stored user is signed into IM, including a refused userSig
 * and an ongoing call. Tests launch SplashActivity, advance the main looper's clock across the
 * delays under test and check the next started page; reset() restores the shared isCalling and
 * sig_ttl state after each.
 */
package com.welsalor.cpchat

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.liteav.utils.ConfigParams
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.smtt.sdk.QbSdk
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.activity.MainActivity
import com.welsalor.cpchat.kotlin.activity.SplashActivity
import com.welsalor.cpchat.kotlin.activity.log.LogActivity
import com.welsalor.cpchat.kotlin.activity.log.PwdLoginActivity
import com.welsalor.cpchat.kotlin.common.LogListener
import com.welsalor.cpchat.kotlin.common.PreInitCallback
import com.welsalor.cpchat.kotlin.ext.setLocInt
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val main = MainActivity::class.java.name

    private fun launch(intent: Intent = launcher()) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    private fun noNetwork() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @After
    fun reset() {
        ConfigParams.isCalling = 0
        settings.remove("sig_ttl")
    }

    @Test
    fun noNetworkShowsTheAdThenMain() {
        noNetwork()
        val splash = launch().get()
        // idle() runs tasks already posted without moving the clock: GMSplashAd's posted load
        // success, which adds the placeholder, but not its 3000 ms dismissal.
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.thirdadv_container_parent).visibility)
        assertEquals(1, splash.findViewById<ViewGroup>(R.id.thirdadv_container).childCount)
        assertNull(nextPage())
        // Three seconds reach the placeholder's 3000 ms onAdDismiss, and only then does main open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(main, nextPage())
    }

    @Test
    fun relaunchOverARunningTaskOnlyCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher())
        // Set before setup() so onCreate sees a non-root task; idling 1 s then shows that even the
        // 800 ms login never follows.
        shadowOf(splash.get()).setIsTaskRoot(false)
        assertTrue(splash.setup().get().isFinishing)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(nextPage())
    }

    @Test
    fun vipSkipsTheAd() {
        noNetwork()
        setLocInt("is_vip", 1)
        launch()
        assertEquals(main, nextPage())
    }

    @Test
    fun noAdSdkSkipsTheAd() {
        noNetwork()
        app.initAdv = 0
        launch()
        assertEquals(main, nextPage())
    }

    @Test
    fun noUserOpensLoginAfter800ms() {
        launch()
        // 799 ms and then 1 ms more pins the delay at exactly 800 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(799))
        assertNull(nextPage())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(LogActivity::class.java.name, nextPage())
    }

    @Test
    fun codeLoginUsedOpensPasswordLogin() {
        setLocInt("has_codelogin", 1)
        launch()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800))
        assertEquals(PwdLoginActivity::class.java.name, nextPage())
    }

    @Test
    fun storedUserWithoutAutoLoginOpensLogin() {
        storeUser(5, freshSig(), autoLogin = false)
        launch()
        assertEquals(LogActivity::class.java.name, nextPage())
    }

    /** Launches for a stored auto-login user, with no ad; the page that opens. */
    private fun signIn(user: Int, userSig: String): Intent {
        storeUser(user, userSig)
        app.initAdv = 0
        launch()
        // Sign-in waits on BackendServer's HTTP answer, so poll; peek leaves the intent queued for
        // nextStartedActivity to take below.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun cachedUserSigSignsIn() {
        assertEquals(main, signIn(5, freshSig()).component!!.className)
        assertEquals("oc_5", V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun refusedUserSigIsRenewed() {
        // verify finds no '.' in "expired", so substring(0, -1) throws and it answers false,
        // forcing a renewal.
        assertEquals(main, signIn(5, "expired").component!!.className)
        assertEquals("oc_5", V2TIMManager.getInstance().loginUser)
        assertTrue(UserInfo.getInstance().userSig != "expired")
    }

    @Test
    fun renewedUserSigRefusedOpensMainToReconnect() {
        // BackendServer sets expiresAt = now + ttl × 1000, so -1 dates it 1000 ms back and verify
        // refuses even the renewed userSig.
        settings.setProperty("sig_ttl", "-1")
        assertEquals(1, signIn(5, "expired").getIntExtra("isNeedConnect", 0))
        assertNull(V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun mainReconnects() {
        storeUser(5, freshSig())
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("isNeedConnect", 1)).setup()
        assertEquals("oc_5", V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun serverRefusalOpensMainWithItsMessage() {
        assertEquals(main, signIn(9, "expired").component!!.className)
        // User 9 is expected outside the backend's users setting, so its code 4001 reply carries
        // this message.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun callKeepsSplashUntilItEndsThenMainReconnects() {
        settings.setProperty("sig_ttl", "-1")
        storeUser(5, "expired")
        app.initAdv = 0
        ConfigParams.isCalling = 1
        val splash = launch()
        // While isCalling is 1 no page may open, even once the renewed userSig shows sign-in has
        // run.
        waitFor { UserInfo.getInstance().userSig != "expired" }
        assertNull(nextPage())
        ConfigParams.isCalling = 0
        // With the call over, resuming lets the held navigation go ahead; sig_ttl -1 refused the
        // renewal, hence isNeedConnect 1.
        splash.pause().resume()
        assertEquals(1, shadowOf(app).nextStartedActivity.getIntExtra("isNeedConnect", 0))
    }

    @Test
    fun pushPayloadOpensItsChat() {
        noNetwork()
        setLocInt("is_vip", 1)
        launch()
        assertNull(C2CChatManagerKit.getInstance().getmCurrentProvider())
        launch(launcher().putExtra("ext", """{"sender":"oc_7"}"""))
        assertEquals("oc_7", C2CChatManagerKit.getInstance().getmCurrentProvider().chatId)
    }

    @Test
    fun startRegistersLogAndX5Callbacks() {
        // No activity is launched, so these must be registered when the application starts, which
        // Robolectric does for each test.
        assertTrue(V2TIMManager.getInstance().config.logListener is LogListener)
        assertTrue(QbSdk.preInitCallback is PreInitCallback)
    }
}
