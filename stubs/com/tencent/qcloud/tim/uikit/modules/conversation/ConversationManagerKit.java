package com.tencent.qcloud.tim.uikit.modules.conversation;

/** Stand-in for TUIKit's conversation list, which this host does not show. */
public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /** No conversation list is held here, so there is nothing to drop. */
    public void destroyConversation() {
    }
}
