/*
 * Decides where the app goes at launch: to a login screen, or to MainActivity, possibly after a
 * splash ad. onCreate drops a duplicate launcher instance and registers the userToken observer. It
 * then calls handleData, which branches on the network, the stored user_id and UserInfo's
 * auto-login flag. When login() fails, the view model fetches a new token, and the observer logs
 * in again with the new userSig. startMain either skips the ad or loads it, and every ad outcome
 * ends in startNextPage. startNextPage waits while a call is in progress, and onResume runs it
 * again.
 */
package com.welsalor.cpchat.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.gyf.immersionbar.ImmersionBar
import com.ourchat.base.common.ActivityManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.liteav.utils.ConfigParams
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuicore.TUILogin
import com.welsalor.cpchat.R
import com.welsalor.cpchat.java.utils.CommonUtils
import com.welsalor.cpchat.java.utils.push.OfflineMessageDispatcher
import com.welsalor.cpchat.java.utils.tim.UserInfo
import com.welsalor.cpchat.kotlin.activity.log.LogActivity
import com.welsalor.cpchat.kotlin.activity.log.PwdLoginActivity
import com.welsalor.cpchat.kotlin.common.AppContext
import com.welsalor.cpchat.kotlin.ext.getLocInt
import com.welsalor.cpchat.kotlin.ext.show
import com.welsalor.cpchat.kotlin.ext.toast
import com.welsalor.cpchat.kotlin.utils.net.NetUtils
import com.welsalor.cpchat.kotlin.viewmodel.UserViewModel

class SplashActivity : AppCompatActivity() {
    lateinit var logRegViewModel: UserViewModel
    private var mTTSplashAd: GMSplashAd? = null
    /**
     * Set when startNextPage runs while ConfigParams.isCalling is 1, so the splash stays open and
     * onResume calls startNextPage again.
     */
    private var isGotoCalling = false

    private var mHasLoaded = false
    /**
     * Assigned in onCreate before handleData runs, because handleData, login() and the token
     * observer all read it.
     */
    var mUserInfo: UserInfo? = null

    //广告展示点击的标志位
    private var baiduSplashAdClicked = false
    /**
     * Set true when the shown ad's adNetworkPlatformId is 6. Together with onPaused and
     * baiduSplashAdClicked, it moves navigation from onAdDismiss to onResume.
     */
    private var isBaiduSplashAd = false
    /**
     * Set in onPause and never cleared here, so after the first pause it stays true.
     */
    private var onPaused = false
    /**
     * Keeps startMain's flag so that onResume can pass the same value to startNextPage.
     */
    private var needConnect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher MAIN intent arriving at an activity that is not the task root means a task
        // already exists, so this instance finishes instead of starting a second flow.
        if (!isTaskRoot) {
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        ActivityManager.addActivity(this)
        setContentView(R.layout.activity_splash)
        //状态栏透明
        ImmersionBar.with(this).transparentBar().init()
        logRegViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // Fires after getUserTokenAsync, which login() calls when its first attempt fails. With
        // code 2000, the user id is rebuilt as "oc_" plus the stored user_id, the new userSig is
        // saved, and login runs again. Any other code goes to startMain and shows the message.
        logRegViewModel.userToken.observe(this, {
            if (it.code == 2000) {
                UserInfo.getInstance().userId = "oc_"+MMKV.defaultMMKV().decodeInt("user_id", 0)
                UserInfo.getInstance().userSig = it.userSig
                // A failed login here still reaches MainActivity, but startMain(true) makes it
                // pass isNeedConnect=1.
                TUILogin.login(mUserInfo!!.userId, it.userSig, object : V2TIMCallback {
                    override fun onSuccess() {
                        startMain()
                    }

                    override fun onError(code: Int, msg: String?) {
                       startMain(true)
                    }

                })
            } else {
                startMain()
                toast(it.message)
            }
        })
        // Must be assigned before handleData, which reads isAutoLogin from it.
        mUserInfo = UserInfo.getInstance()
        //处理跳转
        handleData()
    }

    private fun handleData() {
        try {
            // With no network, login is skipped and startMain runs directly; it may still try to
            // load the ad.
            if (NetUtils.isNetworkAvailable(AppContext.mContext)) {
                // user_id 0 means no stored user. After 800 ms the user goes to PwdLoginActivity
                // if has_codelogin is 1, otherwise to LogActivity.
                if (getLocInt("user_id", 0) == 0) {
                    findViewById<ImageView>(R.id.logo_icon).postDelayed({
                        if (getLocInt("has_codelogin",0) == 1) {
                            startActivity(Intent(this@SplashActivity, PwdLoginActivity::class.java))
                        }else{
                            startActivity(Intent(this@SplashActivity, LogActivity::class.java))
                        }
                        finish()
                    }, 800)
                } else {
                    // A stored user with auto-login tries TUILogin; otherwise the login screen
                    // opens at once.
                    if (mUserInfo != null && mUserInfo!!.isAutoLogin) {
                        login()
                    } else {
                        startLogin()
                    }
                }
            } else {
                startMain()
            }
        } catch (e: Exception) {
            // If the network check throws, the same decision is made without the network test or
            // the 800 ms delay.
            if (getLocInt("user_id", 0) == 0) {
                startLogin()
            } else {
                if (mUserInfo != null && mUserInfo!!.isAutoLogin) {
                    login()
                } else {
                    startLogin()
                }
            }
        }
    }

    private fun login() {
        // Uses the stored userSig. On failure, a fresh token is requested on the main thread, and
        // the userToken observer in onCreate continues the flow.
        TUILogin.login(mUserInfo!!.userId, mUserInfo!!.userSig, object : V2TIMCallback {
            override fun onError(code: Int, msg: String?) {
                runOnUiThread { logRegViewModel.getUserTokenAsync() }
            }

            override fun onSuccess() {
                startMain()
            }

        })
    }

    private fun startLogin() {
        finish()
        // Chooses the same screen as handleData: PwdLoginActivity when has_codelogin is 1,
        // otherwise LogActivity.
        if (getLocInt("has_codelogin",0) == 1) {
            startActivity(Intent(this@SplashActivity, PwdLoginActivity::class.java))
        }else {
            startActivity(Intent(this@SplashActivity, LogActivity::class.java))
        }
    }

    /**
     * 开启页面
     */
    fun startMain(isNeedConnect:Boolean = false) {
        needConnect = isNeedConnect
        // VIP users, or a splashadv_switch of 0, skip the ad. The switch defaults to 1, so when it
        // is unset the choice falls to initAdv.
        if (getLocInt("is_vip", 0) == 1 || getLocInt("splashadv_switch",1) == 0) {
            startNextPage(isNeedConnect)
        } else {
            // The ad is requested only when initAdv is 1; any other value goes straight to
            // startNextPage.
            if (AppContext.mContext.initAdv == 1) {
                getPanJuheAdv(isNeedConnect)
            }else{
                startNextPage(isNeedConnect)
            }
        }
    }

    /**
     * 加载开屏广告
     */
    private fun getPanJuheAdv(isNeedConnect:Boolean = false) {
        // The slot uses the full screen width, 82% of the height (a 1080x2340 screen gives
        // 1080x1918, since toInt truncates 1918.8) and a 3000 ms timeout. A show failure, load
        // failure, timeout, skip or dismissal all lead to startNextPage.
        mTTSplashAd = GMSplashAd(this, "YOUR_SPLASH_AD_UNIT_ID") //此为穿山甲代码位id
        //设置广告事件监听
        mTTSplashAd?.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdShow() {}

            override fun onAdShowFail(adError: AdError) {
               startNextPage(isNeedConnect)
            }

            override fun onAdClicked() {
                // Records the click so that onAdDismiss and onResume can tell the user left
                // through the ad.
                baiduSplashAdClicked = true
            }

            override fun onAdDismiss() {
                // After a clicked ad of platform 6 has paused the activity, dismissal does not
                // navigate; onResume does it when the user returns.
                if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
                    return
                }
                startNextPage(isNeedConnect)
            }

            override fun onAdSkip() {
                startNextPage(isNeedConnect)
            }
        })
        //设置广告加载监听
        val gmAdSlotSplash = GMAdSlotSplash.Builder()
            .setImageAdSize(
                CommonUtils.getScreenWidth(this@SplashActivity),
                (CommonUtils.getScreenHeight(this@SplashActivity) * 0.82).toInt()
            )
            .setSplashPreLoad(true) //设置开屏的预加载是否经过一次load加载才能展示广告
            .setMuted(false) //设置开屏视频播放，静音或有声
            .setVolume(1.0f) //设置开屏视频播放的音量，如果调用了setMuted(true),那么音量为0，否则按照用户调用的音量播放
            .setTimeOut(3000) //设置广告加载超时时间
            .setSplashButtonType(1)
            .setDownloadType(1)
            .build()
        val pangleRequestInfo: GMNetworkRequestInfo = PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_CODE_ID")
        mTTSplashAd?.loadAd(gmAdSlotSplash, pangleRequestInfo, object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadSuccess() {
                if (mTTSplashAd != null) {
                    // The ad container is made visible only after a successful load.
                    findViewById<LinearLayout>(R.id.thirdadv_container_parent).show()
                    mTTSplashAd?.showAd(findViewById<FrameLayout>(R.id.thirdadv_container))
                        // The platform is checked after showAd and decides whether the
                        // click-and-return handling applies.
                        isBaiduSplashAd =
                            mTTSplashAd != null && mTTSplashAd!!.adNetworkPlatformId == 6
                }
            }

            override fun onSplashAdLoadFail(adError: AdError) {
                mHasLoaded = true
                startNextPage(isNeedConnect)
            }

            override fun onAdLoadTimeout() {
                mHasLoaded = true
                startNextPage(isNeedConnect)
            }
        })
    }

    fun startNextPage(isNeedConnect:Boolean = false) {
        // Any offline push data in the launching intent is redirected before the activity leaves.
        if (intent != null) {
            //获取离线推送内容
            val bean = OfflineMessageDispatcher.parseOfflineMessage(intent)
            if (bean != null) OfflineMessageDispatcher.redirect(bean)
        }
        // During an active call the splash stays open and isGotoCalling is set; onResume retries
        // later.
        if (ConfigParams.isCalling == 1) {
            isGotoCalling = true
        } else {
            finish()
            // isNeedConnect is true only when the token-refresh login failed, and it reaches
            // MainActivity as the extra isNeedConnect=1.
            if (isNeedConnect) {
                val intent = Intent(this@SplashActivity, MainActivity::class.java).putExtra("isNeedConnect", 1)
                startActivity(intent)
            }else{
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries navigation that was held back by a call.
        if (isGotoCalling) {
            startNextPage(needConnect)
        }
        // Continues to MainActivity when the user returns after clicking a platform-6 ad.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            startNextPage(needConnect)
        }
    }

    override fun onPause() {
        super.onPause()
        onPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the splash ad, if one was created, when the activity is destroyed.
        if (mTTSplashAd != null) {
            mTTSplashAd?.destroy()
        }
    }
}
