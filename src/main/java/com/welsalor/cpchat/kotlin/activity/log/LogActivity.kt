package com.welsalor.cpchat.kotlin.activity.log

import com.ourchat.base.common.BaseActivity
import com.welsalor.cpchat.R

/** The code-login page. */
class LogActivity : BaseActivity(R.layout.activity_log)
