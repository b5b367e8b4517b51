// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTTransmitMessage): a pass-through
// message from the push server: its task id, message id and the payload bytes the app parses.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {

    private final String mTaskId;
    private final String mMessageId;
    private final byte[] mPayload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        mTaskId = taskId;
        mMessageId = messageId;
        mPayload = payload;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
