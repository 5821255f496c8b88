package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TUIKit: its IM event listeners, which a run plays the server's events on, and logout. */
public class TUIKit {
    public static final List<IMEventListener> listeners = new ArrayList<>();
    private static Context appContext;

    /** Starts the kit anew: no listeners, no chat open. */
    public static void init(Context context) {
        appContext = context;
        listeners.clear();
        C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        listeners.add(listener);
    }

    public static void logout(IUIKitCallBack callBack) {
        V2TIMManager im = V2TIMManager.getInstance();
        if (im.loginUser == null) {
            callBack.onError("TUIKit", 6014, "not logged in");
        } else {
            im.loginUser = null;
            callBack.onSuccess(null);
        }
    }
}
