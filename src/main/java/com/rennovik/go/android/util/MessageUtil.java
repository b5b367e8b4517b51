/*
 * Records, per signed-in employee and message type, the time of the last message read, and
 * compares new message times against it to mark message groups unread.
 */
package com.rennovik.go.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.rennovik.go.android.model.MessageGroup;

import java.util.ArrayList;

public class MessageUtil {

    public static boolean isUnRead(Context context, int type, String messageTime) {
        String time = (String) SharedPreferencesUtil.getData(context, getKey(type), "");
        try {
            // No stored time means unread. Otherwise the message date and the read date go to
            // TimeUtil.isBeforeDay in that order, and a parse failure counts as read.
            return TextUtils.isEmpty(time) || TimeUtil.isBeforeDay(TimeUtil.string2Date(messageTime, TimeUtil.DF_DEFAULT), TimeUtil.string2Date(time, TimeUtil.DF_DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isHasUnRead(Context context, ArrayList<MessageGroup> messageGroups) {
        if (messageGroups == null || messageGroups.isEmpty()) {
            return false;
        }
        for (int i = 0; i < messageGroups.size(); i++) {
            if (isUnRead(context, messageGroups.get(i).getType(), messageGroups.get(i).getTime())) {
                return true;
            }
        }
        return false;
    }

    public static void read(Context context, int type, String time) {
        SharedPreferencesUtil.saveData(context, getKey(type), time);
    }

    private static String getKey(int type) {
        // The employee code is part of the key, so each account keeps its own read times; when no
        // one is signed in the code is empty.
        return "message_type" + EmployeeManager.getInstance().getEmployeeCode() + type;
    }

}
