package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's listener; a run plays the server's events on it. */
public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }
}
