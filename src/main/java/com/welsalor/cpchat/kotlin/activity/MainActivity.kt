/*
 * The main page may retry the IM login with the stored user, then asks UserViewModel for the three
 * server limits and hands each reply to its observer.
 */
package com.welsalor.cpchat.kotlin.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ourchat.base.common.BaseActivity
import com.tencent.qcloud.tuicore.TUILogin
import com.welsalor.cpchat.R
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.viewmodel.UserViewModel

class MainActivity : BaseActivity(R.layout.activity_main) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The IM login at start failed: it is tried again here.
        if (intent.getIntExtra("isNeedConnect", 0) == 1) {
            // Runs only when the launch intent carries isNeedConnect equal to 1; a missing extra
            // reads as 0 and skips it.
            TUILogin.login(UserInfo.getInstance().userId, UserInfo.getInstance().userSig, MainLoginCallback())
        }
        // A provider scoped to this activity returns the same UserViewModel across configuration
        // changes, and LimitsTest gets this instance back the same way.
        val userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        userViewModel.groupLimit.observe(this, GroupLimitObserver)
        userViewModel.managerLimit.observe(this, ManagerLimitObserver)
        userViewModel.mutiSendLimit.observe(this, MutiSendLimitObserver)
        userViewModel.getLimits()
    }
}
