package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;

/** Stand-in for TUIKit's message builder. */
public class MessageInfoUtil {
    /**
     * TUIKit's builder also sets the time, sender and type; this one only wraps the message.
     */
    public static MessageInfo buildCustomMessage(String data) {
        return new MessageInfo(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
    }
}
