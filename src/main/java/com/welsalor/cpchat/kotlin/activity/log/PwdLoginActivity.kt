package com.welsalor.cpchat.kotlin.activity.log

import com.ourchat.base.common.BaseActivity
import com.welsalor.cpchat.R

/** The password-login page. */
class PwdLoginActivity : BaseActivity(R.layout.activity_pwd_login)
