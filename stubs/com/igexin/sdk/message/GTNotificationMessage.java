// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTNotificationMessage): a notification
// the push service showed itself, reported to the app as arrived or clicked.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {

    private final String mTitle;
    private final String mContent;

    public GTNotificationMessage(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{title=" + mTitle + ", content=" + mContent + "}";
    }
}
