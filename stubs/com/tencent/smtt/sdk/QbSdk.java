package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for the X5 web core's SDK: this host has no X5 core, and init says so. */
public class QbSdk {
    public static PreInitCallback preInitCallback;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        preInitCallback = callback;
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
