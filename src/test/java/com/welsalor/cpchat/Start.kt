package com.welsalor.cpchat

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app from the manifest's launcher activity, as Android does, beside the backend stand-in,
 * and prints each page it opens; -Duser=ID stores that user as signed in. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // Read only to start the backend before the first page calls it.
        server
        System.getProperty("user")?.let { storeUser(it.toInt(), "") }
        var intent = launcher()
        while (true) {
            println("page: ${intent.component!!.className}")
            @Suppress("UNCHECKED_CAST")
            val page = Class.forName(intent.component!!.className) as Class<Activity>
            Robolectric.buildActivity(page, intent).setup()
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            // The run ends on the first page that opens no other.
            intent = shadowOf(app).nextStartedActivity ?: return
        }
    }
}
