package com.welsalor.cpchat.java.helper;

/** A tip shown in a chat and kept only on this device. */
public class LocalTipMessage {
    /**
     * Stays at 0, and text at null, until its setter runs.
     */
    private int version;
    private String text;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setText(String text) {
        this.text = text;
    }
}
