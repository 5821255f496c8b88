/*
 * Consumes a response with no payload; both its success and error outcomes are ignored.
 */
package com.welsalor.cpchat.kotlin.common

import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.bean.HttpNoData

class PostCallInfoObserver : BaseObserver<HttpNoData>() {
    override fun onError(errorCode: Int, errorMessage: String?) {

    }

    override fun onSuccess(data: HttpNoData) {

    }
}
