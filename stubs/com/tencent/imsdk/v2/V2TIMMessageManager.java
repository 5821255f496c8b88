package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Tencent IM SDK's messages: a local store per C2C conversation, and listeners. */
public class V2TIMMessageManager {
    public final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    /**
     * Messages here live in memory only; the IM SDK keeps local messages in its on-device
     * database.
     */
    private final Map<String, List<V2TIMMessage>> store = new HashMap<>();

    public List<V2TIMMessage> conversation(String userID) {
        return store.computeIfAbsent(userID, k -> new ArrayList<>());
    }

    /** A message from the IM server: stored, then handed to the listeners. */
    public void receive(V2TIMMessage msg) {
        conversation(msg.userID).add(msg);
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) listener.onRecvNewMessage(msg);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem(data);
        return msg;
    }

    public void insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender,
                                               V2TIMValueCallback<V2TIMMessage> callback) {
        msg.userID = userID;
        msg.sender = sender;
        conversation(userID).add(msg);
        callback.onSuccess(msg);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        store.remove(userID);
        callback.onSuccess();
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        if (conversation(msg.userID).remove(msg)) callback.onSuccess();
        else callback.onError(-1, "not in local storage");
    }
}
