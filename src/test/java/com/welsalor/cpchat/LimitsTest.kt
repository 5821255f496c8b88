package com.welsalor.cpchat

import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModelProvider
import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.activity.MainActivity
import com.welsalor.cpchat.kotlin.bean.HttpNoData
import com.welsalor.cpchat.kotlin.ext.getLocInt
import com.welsalor.cpchat.kotlin.utils.net.ApiService
import com.welsalor.cpchat.kotlin.utils.system.AndroidApi
import com.welsalor.cpchat.kotlin.utils.system.LocUtils
import com.welsalor.cpchat.kotlin.utils.system.WifiUtils
import com.welsalor.cpchat.kotlin.utils.version.VersionUtil
import com.welsalor.cpchat.kotlin.viewmodel.UserViewModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.io.IOException
import java.net.ServerSocket
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LimitsTest {
    private fun openMain(user: Int): UserViewModel {
        storeUser(user, "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(main).get(UserViewModel::class.java)
        waitFor { listOf(model.groupLimit, model.managerLimit, model.mutiSendLimit).all { it.value != null } }
        return model
    }

    @Test
    fun mainStoresTheServersLimits() {
        openMain(5)
        assertEquals(500, getLocInt("group_limit", -1))
        assertEquals(30, getLocInt("mutisend_limit", -1))
        assertEquals(-1, getLocInt("manager_limit", -1))
    }

    @Test
    fun refusedLimitsStoreNothing() {
        assertEquals(4001, openMain(9).groupLimit.value!!.code)
        assertEquals(-1, getLocInt("group_limit", -1))
    }

    @Test
    fun baseObserverRoutesByCode() {
        val seen = ArrayList<String>()
        val observer = object : BaseObserver<HttpNoData>() {
            override fun onSuccess(data: HttpNoData) {
                seen.add("ok ${data.message}")
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                seen.add("error $errorCode")
            }
        }
        Observable.just(HttpNoData(2000, "done"), HttpNoData(4001, "no")).subscribe(observer)
        Observable.error<HttpNoData>(IOException()).subscribe(observer)
        assertEquals(listOf("ok done", "error 4001", "error -1"), seen)
    }

    @Test
    fun serverDownIsAnError() {
        val port = ServerSocket(0).use { it.localPort }
        val codes = ArrayList<Int>()
        val url = System.setProperty("cpchat.server", "http://localhost:$port/")
        try {
            ApiService.create().getUserSig(5).subscribe(object : BaseObserver<HttpNoData>() {
                override fun onSuccess(data: HttpNoData) {}

                override fun onError(errorCode: Int, errorMessage: String?) {
                    codes.add(errorCode)
                }
            })
        } finally {
            if (url != null) System.setProperty("cpchat.server", url)
        }
        assertEquals(listOf(-1), codes)
    }

    @Test
    fun countryCallingCode() {
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.CHINA)
            assertEquals(86, AndroidApi.getCurrentCountryCode())
            Locale.setDefault(Locale("zh", "ZZ"))
            assertEquals(0, AndroidApi.getCurrentCountryCode())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun mostAccurateLastKnownLocation() {
        val manager = app.getSystemService(LocationManager::class.java)
        val shadow = shadowOf(manager)
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .forEach { shadow.setProviderEnabled(it, true) }
        assertNull(LocUtils.getLastKnownLocation(app))
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { accuracy = 50f })
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { accuracy = 10f })
        assertEquals(LocationManager.NETWORK_PROVIDER, LocUtils.getLastKnownLocation(app)!!.provider)
    }

    @Test
    fun wifiInfoAsJson() {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("home")
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        assertTrue(WifiUtils.getWifiInfo(app).contains("\"mBytes\":[104,111,109,101]")) // "home"
    }

    @Test
    fun versionFromTheManifest() {
        assertEquals("1.0.0", VersionUtil.appVersionName)
        assertEquals(1, VersionUtil.getAppVersionCode(app))
    }
}
