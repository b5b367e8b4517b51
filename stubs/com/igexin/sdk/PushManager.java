// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): starts the push service, gives
// this install a client id (made once, kept in SharedPreferences) and reports it, the process id
// and the online state to the app's GTIntentService. There is no push server here: messages reach
// the app when a run or test starts its GTIntentService with a message (see GTIntentService).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the push service and makes the client id on the first run. */
    public void initialize(Context context, Class<? extends Service> pushServiceClass) {
        SharedPreferences sp = prefs(context);
        if (sp.getString(KEY_CLIENT_ID, null) == null) {
            sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.startService(new Intent(context, pushServiceClass));
    }

    /** Tells the app's intent service the process id, the client id and that it is online. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_PID, Process.myPid());
        String clientId = getClientid(context);
        if (clientId != null) {
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
            intent.putExtra(GTIntentService.EXTRA_ONLINE, true);
        }
        context.startService(intent);
    }

    /** Null until initialize has run on this install. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    /** A receipt can be sent only by an initialised client, for a message with both ids. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return getClientid(context) != null && !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId);
    }
}
