package com.ourchat.base.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The app's pages: each is listed in ActivityManager, and back does nothing while isEnableBack is false. */
open class BaseActivity(contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {
    var isEnableBack = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added after super.onCreate, so currentActivity() can return this page from then on.
        ActivityManager.addActivity(this)
    }

    override fun onBackPressed() {
        // With isEnableBack false a back press is swallowed, so the page stays open under a
        // blocking dialog.
        if (isEnableBack) super.onBackPressed()
    }
}

open class BaseBackBarActivity : BaseActivity()

open class BaseRightBarActivity : BaseActivity()

open class BaseTitleBarActivity : BaseActivity()

open class BaseRightIconActivity : BaseActivity()
