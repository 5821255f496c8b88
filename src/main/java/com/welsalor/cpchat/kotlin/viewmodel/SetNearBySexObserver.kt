/*
 * Observes a request whose response carries no payload; the success and error callbacks both do
 * nothing.
 */
package com.welsalor.cpchat.kotlin.viewmodel

import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.bean.HttpNoData

class SetNearBySexObserver: BaseObserver<HttpNoData>() {
    override fun onSuccess(data: HttpNoData) {
    }

    override fun onError(errorCode: Int, errorMessage: String) {

    }
}
