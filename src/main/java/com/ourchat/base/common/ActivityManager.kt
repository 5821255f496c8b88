package com.ourchat.base.common

import android.app.Activity

/** The app's open pages, oldest first. */
object ActivityManager {
    /**
     * Only this object holds the list; pages add themselves from BaseActivity.onCreate.
     */
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        // Destroyed pages are dropped on every add, so the list holds no page that is gone.
        activities.removeAll { it.isDestroyed }
        activities.add(activity)
    }

    /** The newest page still open. */
    fun currentActivity(): Activity? = activities.lastOrNull { !it.isFinishing && !it.isDestroyed }

    /**
     * Every listed page is finished, and the list then starts empty.
     */
    fun finishBeforeActivity() {
        activities.forEach { it.finish() }
        activities.clear()
    }
}
