// Stand-in for the Getui push SDK (com.igexin.sdk.GTIntentService): the service whose callbacks
// receive what the push service hands over. Each start Intent carries one event in its extras,
// and onStartCommand passes it to the matching callback on the main thread:
//   EXTRA_PID (int)                  -> onReceiveServicePid
//   EXTRA_CLIENT_ID (String)         -> onReceiveClientId
//   EXTRA_ONLINE (boolean)           -> onReceiveOnlineState
//   EXTRA_MESSAGE (GTTransmitMessage)-> onReceiveMessageData
//   EXTRA_MESSAGE (GTCmdMessage)     -> onReceiveCommandResult
//   EXTRA_MESSAGE (GTNotificationMessage) -> onNotificationMessageArrived, or
//                                     onNotificationMessageClicked when the action is ACTION_NOTIFICATION_CLICKED
// A run or test plays the push server by starting the app's subclass with such an Intent.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends Service {

    public static final String EXTRA_PID = "gt_pid";
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final String EXTRA_ONLINE = "gt_online";
    public static final String EXTRA_MESSAGE = "gt_message";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.igexin.sdk.action.NOTIFICATION_CLICKED";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Context context = getApplicationContext();
            if (intent.hasExtra(EXTRA_PID)) {
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
            }
            if (intent.hasExtra(EXTRA_CLIENT_ID)) {
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            }
            if (intent.hasExtra(EXTRA_ONLINE)) {
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
            }
            Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
            if (message instanceof GTTransmitMessage) {
                onReceiveMessageData(context, (GTTransmitMessage) message);
            } else if (message instanceof GTCmdMessage) {
                onReceiveCommandResult(context, (GTCmdMessage) message);
            } else if (message instanceof GTNotificationMessage) {
                if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                    onNotificationMessageClicked(context, (GTNotificationMessage) message);
                } else {
                    onNotificationMessageArrived(context, (GTNotificationMessage) message);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
