/*
 * Saves the server's manager limit locally as the Int "manager_limit", but only when the response
 * code is 2000 and its data is non-empty.
 */
package com.welsalor.cpchat.kotlin.activity

import androidx.lifecycle.Observer
import com.welsalor.cpchat.kotlin.bean.HttpWithData
import com.welsalor.cpchat.kotlin.ext.setLocInt

object ManagerLimitObserver : Observer<HttpWithData<String>> {
    override fun onChanged(data: HttpWithData<String>?) {
        if (data!!.code == 2000) {
            if (data.data != null && data.data.isNotEmpty()) {
                setLocInt("manager_limit", data.data.toInt())
            }
        }
    }
}
