package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's settings. */
public class V2TIMSDKConfig {
    public V2TIMLogListener logListener;

    public void setLogListener(V2TIMLogListener logListener) {
        this.logListener = logListener;
    }
}
