package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's message; userID names its C2C conversation. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public String sender;
    public String userID;
    int elemType;
    V2TIMCustomElem customElem;

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
