/*
 * Handles a response wrapping MutiIntData via BaseObserver's success and error callbacks; neither
 * callback body does anything.
 */
package com.welsalor.cpchat.kotlin.viewmodel

import com.welsalor.cpchat.java.bean.MutiIntData
import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.bean.HttpWithData

class PostSetGroupDisturbObserver1: BaseObserver<HttpWithData<MutiIntData>>() {
    override fun onSuccess(data: HttpWithData<MutiIntData>) {
    }

    /**
     * This override ignores both the error code and the message.
     */
    override fun onError(errorCode: Int, errorMessage: String) {

    }
}
