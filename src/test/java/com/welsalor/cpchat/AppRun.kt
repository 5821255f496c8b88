package com.welsalor.cpchat

import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.common.AppContext
import com.welsalor.cpchat.kotlin.ext.setLocInt
import com.welsalor.cpchat.kotlin.utils.net.ApiService
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Properties

/** The backend stand-in that the tests share: it knows user 5. */
val settings = Properties().apply {
    setProperty("users", "5")
    setProperty("group_limit", "500")
    setProperty("mutisend_limit", "30")
}
/**
 * Lazy, so cpchat.server points at this server's port before the first ApiService.create() that
 * touches it.
 */
val server by lazy {
    BackendServer(0, settings).also { System.setProperty("cpchat.server", "http://localhost:${it.port()}/") }
}

val app get() = AppContext.mContext

/** Runs the main looper as time passes, the server calls on RxJava's threads too, until done() or 10 s. */
fun waitFor(done: () -> Boolean) {
    // 0..500 is 501 rounds of 20 ms: about 10 s of looper time and about as much real sleep.
    for (i in 0..500) {
        // Idling runs main-thread work such as the observers' callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        // The real sleep lets RxJava's io threads finish the HTTP call.
        Thread.sleep(20)
    }
}

/** The class of the next page that the app started, or null. */
fun nextPage(): String? = shadowOf(app).nextStartedActivity?.component?.className

/** A userSig that the server signs for user 5. */
fun freshSig(): String = server.let { ApiService.create().getUserSig(5).blockingFirst().userSig!! }

/** A user stored as the login pages leave one; the server is up for the app's calls. */
fun storeUser(id: Int, userSig: String, autoLogin: Boolean = true) {
    // Touching server starts it and sets cpchat.server before any app call.
    server
    setLocInt("user_id", id)
    // The IM id is the numeric id with an oc_ prefix: 5 gives oc_5.
    UserInfo.getInstance().userId = "oc_$id"
    UserInfo.getInstance().userSig = userSig
    UserInfo.getInstance().isAutoLogin = autoLogin
}

fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
