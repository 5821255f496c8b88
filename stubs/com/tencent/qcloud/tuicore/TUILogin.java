package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import backend.BackendServer;

/** Stand-in for TUICore's IM sign-in: takes a userSig that the backend stand-in signed for the user. */
public class TUILogin {
    public static void login(String userId, String userSig, V2TIMCallback callback) {
        if (BackendServer.verify(userId, userSig)) {
            V2TIMManager.getInstance().loginUser = userId;
            callback.onSuccess();
        } else {
            callback.onError(70001, "userSig expired or invalid");
        }
    }
}
