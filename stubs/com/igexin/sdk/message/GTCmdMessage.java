// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTCmdMessage): the result of a command
// the app sent to the push service; the app only logs it.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {

    private final int mAction;

    public GTCmdMessage(int action) {
        mAction = action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + mAction + "}";
    }
}
