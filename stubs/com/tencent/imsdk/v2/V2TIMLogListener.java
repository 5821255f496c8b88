package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's log listener. */
public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}
