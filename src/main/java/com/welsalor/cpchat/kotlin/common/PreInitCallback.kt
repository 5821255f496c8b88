/*
 * Receives QbSdk pre-initialisation callbacks; neither completion callback does any work.
 */
package com.welsalor.cpchat.kotlin.common

import com.tencent.smtt.sdk.QbSdk

class PreInitCallback : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {
    }

    /**
     * x5内核初始化完成的回调
     */
    override fun onViewInitFinished(isX5: Boolean) {
    }
}
