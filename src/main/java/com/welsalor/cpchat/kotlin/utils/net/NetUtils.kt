/*
 * Network helpers: a connectivity check, the Retrofit interface for the app server, and a
 * threading extension for its Observables. Each create() builds a new Retrofit client and reads
 * the base URL at that moment, so a property a test sets earlier takes effect, with localhost port
 * 8080 as the default. Replies are parsed with Gson into HttpNoData subclasses, which BaseObserver
 * routes by code.
 */
package com.welsalor.cpchat.kotlin.utils.net

import android.content.Context
import android.net.ConnectivityManager
import com.welsalor.cpchat.kotlin.bean.HttpWithData
import com.welsalor.cpchat.kotlin.bean.UserSigBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object NetUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo, when there is no default network, yields false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}

/** The app server's calls; the system property cpchat.server sets its base URL. */
interface ApiService {
    @GET("user/userSig")
    fun getUserSig(@Query("user_id") userId: Int): Observable<UserSigBean>

    /**
     * The name fills the path: for user 5, group_limit requests config/group_limit?user_id=5.
     */
    @GET("config/{name}")
    fun getLimit(@Path("name") name: String, @Query("user_id") userId: Int): Observable<HttpWithData<String>>

    companion object {
        // Retrofit needs a base URL ending in a slash, as both the default and the test's value
        // do.
        fun create(): ApiService = Retrofit.Builder()
            .baseUrl(System.getProperty("cpchat.server", "http://localhost:8080/")!!)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ApiService::class.java)
    }
}

/** Runs the call off the main thread and answers on it. */
fun <T> Observable<T>.onMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
