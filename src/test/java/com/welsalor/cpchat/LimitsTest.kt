/*
 * Robolectric tests against the shared backend from AppRun: the main page's limit requests,
 * BaseObserver's routing by code, and system helpers under shadowed services. The backend knows
 * user 5 and holds group_limit 500 and mutisend_limit 30 but no manager_limit; user 9 is refused
 * with code 4001. Each limit test opens MainActivity and waits for all three LiveData to hold an
 * answer before checking what was stored in MMKV. Tests that change global state, such as the
 * default locale, put it back in a finally block.
 */
package com.welsalor.cpchat

import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModelProvider
import com.welsalor.cpchat.java.utils.http.BaseObserver
import com.welsalor.cpchat.kotlin.activity.MainActivity
import com.welsalor.cpchat.kotlin.bean.HttpNoData
import com.welsalor.cpchat.kotlin.ext.getLocInt
import com.welsalor.cpchat.kotlin.utils.system.AndroidApi
import com.welsalor.cpchat.kotlin.utils.system.LocUtils
import com.welsalor.cpchat.kotlin.utils.system.WifiUtils
import com.welsalor.cpchat.kotlin.utils.version.VersionUtil
import com.welsalor.cpchat.kotlin.viewmodel.UserViewModel
import io.reactivex.Observable
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.IOException
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LimitsTest {
    private fun openMain(user: Int): UserViewModel {
        // An empty userSig is enough: the activity is built without isNeedConnect, so no IM login
        // is tried.
        storeUser(user, "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(main).get(UserViewModel::class.java)
        // Waits for all three, success or refusal alike, since into sets a value either way.
        waitFor { listOf(model.groupLimit, model.managerLimit, model.mutiSendLimit).all { it.value != null } }
        return model
    }

    @Test
    fun mainStoresTheServersLimits() {
        openMain(5)
        assertEquals(500, getLocInt("group_limit", -1))
        assertEquals(30, getLocInt("mutisend_limit", -1))
        // The backend has no manager_limit setting, so nothing is stored and the default -1 comes
        // back.
        assertEquals(-1, getLocInt("manager_limit", -1))
    }

    @Test
    fun refusedLimitsStoreNothing() {
        // The refusal reaches the LiveData as code 4001, and nothing is stored under group_limit.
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
        // Two items go through onNext: code 2000 reaches onSuccess, and 4001 reaches onError with
        // its code.
        Observable.just(HttpNoData(2000, "done"), HttpNoData(4001, "no")).subscribe(observer)
        // An exception goes through onError(Throwable), which reports code -1.
        Observable.error<HttpNoData>(IOException()).subscribe(observer)
        assertEquals(listOf("ok done", "error 4001", "error -1"), seen)
    }

    @Test
    fun countryCallingCode() {
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.CHINA)
            assertEquals(86, AndroidApi.getCurrentCountryCode())
            // A region with no calling code gives 0.
            Locale.setDefault(Locale("zh", "ZZ"))
            assertEquals(0, AndroidApi.getCurrentCountryCode())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun mostAccurateLastKnownLocation() {
        val shadow = shadowOf(app.getSystemService(LocationManager::class.java))
        listOf("gps", "network").forEach { shadow.setProviderEnabled(it, true) }
        // Providers are enabled but have no fix yet, so the result is null.
        assertNull(LocUtils.getLastKnownLocation(app))
        // Accuracy is a radius in meters, so the network fix at 10 beats the gps fix at 50.
        listOf("gps" to 50f, "network" to 10f).forEach { (p, a) -> shadow.setLastKnownLocation(p, Location(p).also { it.accuracy = a }) }
        assertEquals("network", LocUtils.getLastKnownLocation(app)!!.provider)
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
        // Both values are read from the manifest of the test build.
        assertEquals("1.0.0", VersionUtil.appVersionName)
        assertEquals(1, VersionUtil.getAppVersionCode(app))
    }
}
