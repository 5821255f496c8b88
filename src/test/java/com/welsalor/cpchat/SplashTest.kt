package com.welsalor.cpchat

import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import com.welsalor.cpchat.kotlin.activity.MainActivity
import com.welsalor.cpchat.kotlin.activity.SplashActivity
import com.welsalor.cpchat.kotlin.activity.log.LogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup()

    @Test
    fun noNetworkShowsTheAdThenMain() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = launch().get()
        shadowOf(getMainLooper()).idle()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.thirdadv_container_parent).visibility)
        assertEquals(1, splash.findViewById<ViewGroup>(R.id.thirdadv_container).childCount)
        assertNull(nextPage())
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, nextPage())
    }

    @Test
    fun noUserOpensLoginAfter800ms() {
        launch()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(799))
        assertNull(nextPage())
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(LogActivity::class.java.name, nextPage())
    }
}
