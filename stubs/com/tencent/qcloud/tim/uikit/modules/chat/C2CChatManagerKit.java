package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for TUIKit's C2C chat: the open chat's provider, set when a chat opens. */
public class C2CChatManagerKit {
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();
    private ChatProvider mCurrentProvider;

    public static C2CChatManagerKit getInstance() {
        return instance;
    }

    /** Opens the chat with that peer; null closes it. */
    public void setCurrentChatInfo(String chatId) {
        mCurrentProvider = chatId == null ? null : new ChatProvider(chatId);
    }

    public ChatProvider getmCurrentProvider() {
        return mCurrentProvider;
    }

    /** The messages that the open chat shows. */
    public static class ChatProvider {
        public final String chatId;
        public final List<MessageInfo> dataSource = new ArrayList<>();

        ChatProvider(String chatId) {
            this.chatId = chatId;
        }

        public void addMessageInfo(MessageInfo info, boolean front) {
            dataSource.add(front ? 0 : dataSource.size(), info);
        }

        public void updateMessageInfo(MessageInfo info) {
            int i = dataSource.indexOf(info);
            if (i >= 0) dataSource.set(i, info);
        }
    }
}
