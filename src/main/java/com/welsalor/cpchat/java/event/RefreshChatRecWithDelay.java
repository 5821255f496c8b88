package com.welsalor.cpchat.java.event;

/** Refreshes the chat with targetId after a delay. */
public class RefreshChatRecWithDelay {
    /**
     * Null until set; ChatTest expects the sender of the withdraw command here.
     */
    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
