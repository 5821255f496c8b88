package com.bytedance.msdk.api.v2;

import android.content.Context;

/** Stand-in for GroMore's ad SDK: there is no ad network here, so init has nothing to set up. */
public class GMMediationAdSdk {
    public static void initialize(Context context) {
    }
}
