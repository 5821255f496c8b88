/*
 * Reads the device's country from the default locale and maps that region to a phone calling code,
 * yielding 0 without a util instance.
 */
package com.welsalor.cpchat.kotlin.utils.system

import com.welsalor.cpchat.java.utils.phone.PhoneNumberUtil

import java.util.Locale

object AndroidApi {
    fun getCurrentCountry(): String {
        val locale = Locale.getDefault()
        return locale.country
    }

    fun getCurrentCountryCode(): Int {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return phoneUtil?.getCountryCodeForRegion(getCurrentCountry()) ?: 0
    }
}
