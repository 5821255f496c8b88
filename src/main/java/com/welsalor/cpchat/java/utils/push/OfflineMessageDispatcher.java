package com.welsalor.cpchat.java.utils.push;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;

/** An offline push that launched the app: its payload is the JSON extra "ext" of the launch intent. */
public class OfflineMessageDispatcher {
    /** The push's payload, or null when the intent has none or it cannot be read. */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        String ext = intent.getStringExtra("ext");
        // A launch without the extra returns null before any parsing.
        if (ext == null) return null;
        try {
            OfflineMessageBean bean = new Gson().fromJson(ext, OfflineMessageBean.class);
            // Gson gives null for empty input. A payload without a sender cannot name a chat, so
            // both cases return null.
            return bean == null || bean.sender == null ? null : bean;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Opens the conversation with the push's sender in the IM kit. */
    public static void redirect(OfflineMessageBean bean) {
        // bean must not be null; check the result of parseOfflineMessage first.
        C2CChatManagerKit.getInstance().setCurrentChatInfo(bean.sender);
    }

    public static class OfflineMessageBean {
        public String sender;
    }
}
