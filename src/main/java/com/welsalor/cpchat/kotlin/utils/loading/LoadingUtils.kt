package com.welsalor.cpchat.kotlin.utils.loading

/**
 * Holds no state; hideLoading may be called any number of times.
 */
object LoadingUtils {
    /** No page shows a loading dialog yet, so there is none to hide. */
    fun hideLoading() {
    }
}
