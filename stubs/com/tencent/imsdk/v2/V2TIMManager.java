package com.tencent.imsdk.v2;

import android.content.Context;

/** Stand-in for the Tencent IM SDK: its settings, listener, signed-in user and message store. */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static V2TIMMessageManager messageManager = new V2TIMMessageManager();
    public V2TIMSDKConfig config;
    public V2TIMSDKListener listener;
    public String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /** Starts the SDK anew: no one signed in, an empty local store. */
    public void initSDK(Context context, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.config = config;
        this.listener = listener;
        loginUser = null;
        // Empties stored messages too, unlike the real SDK's local store.
        messageManager = new V2TIMMessageManager();
    }
}
