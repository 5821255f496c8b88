/*
 * Receives a MutiIntData response through BaseObserver callbacks; both overrides are empty, so
 * results are dropped.
 */
package com.welsalor.cpchat.kotlin.viewmodel

import com.welsalor.cpchat.java.bean.MutiIntData
import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.bean.HttpWithData

class PostSetGroupDisturbObserver2: BaseObserver<HttpWithData<MutiIntData>>() {
    override fun onSuccess(data: HttpWithData<MutiIntData>) {
    }

    /**
     * No action on failure; errorCode and errorMessage go unused.
     */
    override fun onError(errorCode: Int, errorMessage: String) {

    }
}
