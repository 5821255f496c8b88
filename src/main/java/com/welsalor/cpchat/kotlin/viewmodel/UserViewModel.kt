/*
 * Holds server answers for the page in LiveData: a userSig and three config limits. Every request
 * goes through into, which runs it off the main thread and then sets the LiveData on the main
 * thread. A refusal or failure becomes an answer built from its error code and message with null
 * data, so an observer sees every outcome.
 */
package com.welsalor.cpchat.kotlin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.bean.HttpNoData
import com.welsalor.cpchat.kotlin.bean.HttpWithData
import com.welsalor.cpchat.kotlin.bean.UserSigBean
import com.welsalor.cpchat.kotlin.ext.getLocInt
import com.welsalor.cpchat.kotlin.utils.net.ApiService
import com.welsalor.cpchat.kotlin.utils.net.onMain
import io.reactivex.Observable

class UserViewModel : ViewModel() {
    val userToken = MutableLiveData<UserSigBean>()
    val groupLimit = MutableLiveData<HttpWithData<String>>()
    val managerLimit = MutableLiveData<HttpWithData<String>>()
    val mutiSendLimit = MutableLiveData<HttpWithData<String>>()

    /** A new userSig for the stored user. */
    fun getUserTokenAsync() = ApiService.create().getUserSig(getLocInt("user_id", 0))
        .into(userToken) { code, message -> UserSigBean(code, message, null) }

    /**
     * Starts three requests at once; they finish in any order, and each writes only its own
     * LiveData.
     */
    fun getLimits() {
        for ((name, limit) in listOf("group_limit" to groupLimit, "manager_limit" to managerLimit,
            "mutisend_limit" to mutiSendLimit)) {
            ApiService.create().getLimit(name, getLocInt("user_id", 0))
                .into(limit) { code, message -> HttpWithData(code, message, null) }
        }
    }

    /** A refusal or a failed call reaches the page too, as an answer with its code and message. */
    private fun <T : HttpNoData> Observable<T>.into(live: MutableLiveData<T>, refused: (Int, String?) -> T) {
        onMain().subscribe(object : BaseObserver<T>() {
            override fun onSuccess(data: T) {
                // Setting value is allowed only on the main thread, which onMain ensures.
                live.value = data
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                // A failed call arrives as code -1 from BaseObserver, so observers can tell it
                // from a server refusal such as 4001.
                live.value = refused(errorCode, errorMessage)
            }
        })
    }
}
