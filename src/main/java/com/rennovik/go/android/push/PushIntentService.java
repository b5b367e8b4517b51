/*
 * Receives callbacks from the igexin push SDK, logs lifecycle events in debug builds and turns
 * pass-through messages into local notifications. onReceiveMessageData acknowledges the message to
 * the SDK, decodes the payload as JSON into PushData, and picks a channel and target screen from
 * its type. showNotification then wraps that intent in a PendingIntent and hands it to
 * NotificationUtil. The notification-arrived and notification-clicked callbacks do nothing.
 */
package com.rennovik.go.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.Constants;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.WebViewActivity;
import com.rennovik.go.android.util.RouteUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class PushIntentService extends GTIntentService {

    private static final String TAG = "PushService";

    /**
     * 进程id
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        log("onReceiveServicePid -> pid = " + pid);
    }

    /**
     * cid：客户端ID，作为个推推送服务端推送消息的唯一标识
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        log("onReceiveClientId -> clientid = " + clientid);
    }

    /**
     * 服务在线状态变化
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        log("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * 命令执行结果回调
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        log("onReceiveCommandResult -> " + cmdMessage);
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    /**
     * 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        log("receive message data...");

        // 收到消息后发送反馈回执，修改消息状态
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        // Feedback with the fixed code 90001 is sent before the payload is examined, so it goes
        // out even for null, empty or unparseable payloads.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        log("send feedback result : " + result);

        // 解析收到的数据
        if (payload == null) {
            log("receive payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            log("receive payload = \n" + data);

            PushData pushData = JSON.parseObject(data, PushData.class);
            if (pushData != null) {

                int type = pushData.getType();
                String channelId;
                Intent intent;

                // Type 2 uses the trip channel and lets RouteUtil build the intent, which may be
                // null. Type 3 opens the web view with the payload's url and title. Any other type
                // opens MainActivity on the message channel.
                if (type == 2) {
                    channelId = Constants.NOTIFICATION_CHANNEL_TRIP;
                    intent = RouteUtil.routeScheme(context, pushData, true);
                } else if (type == 3) {
                    channelId = Constants.NOTIFICATION_CHANNEL_MESSAGE;
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(Constants.INTENT_KEY, pushData.getUrl());
                    intent.putExtra("title", pushData.getTitle());
                } else {
                    channelId = Constants.NOTIFICATION_CHANNEL_MESSAGE;
                    intent = new Intent(context, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and clears
                    // the activities above it, rather than stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }

                showNotification(channelId, pushData.getTitle(), pushData.getContent(), intent);
            }
        }
    }

    /**
     * Output appears only in debug builds, so release builds log none of the client ids or payload
     * text passed here.
     */
    private void log(String message) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, message);
        }
    }

    private void showNotification(String channelId, String title, String content, Intent intent) {
        // A notification needs a title, content and an intent (RouteUtil gives none for a scheme
        // nothing resolves); otherwise nothing is posted, although feedback was already sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || intent == null) {
            return;
        }

        // The application context is used because a service is not an Activity, which is also why
        // NEW_TASK is added below.
        Context context = getApplicationContext();

        // 栈顶已是目标页面时复用
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 创建一个新的Task，并放入新的堆栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 包装成一个PendingIntent
        int id = (int) System.currentTimeMillis();
        // The clock value doubles as the request code, so separate notifications normally keep
        // separate PendingIntents. FLAG_UPDATE_CURRENT matters only when a code repeats, and then
        // replaces the earlier intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 创建Notification
        NotificationUtil.createNotification(context, channelId, title, content, title, pendingIntent);
    }
}
