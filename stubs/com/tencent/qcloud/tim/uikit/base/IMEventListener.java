package com.tencent.qcloud.tim.uikit.base;

/** Stand-in for TUIKit's IM event listener. */
public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }
}
