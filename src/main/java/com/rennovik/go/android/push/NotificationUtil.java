/*
 * Builds and posts one system notification on a given channel from a caller-supplied title, text,
 * ticker and tap intent. It uses the app's small icon, the launcher image as the large icon and
 * the primary color. It keeps no state; the caller supplies the PendingIntent that fires when the
 * notification is tapped.
 */
package com.rennovik.go.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.rennovik.go.android.R;

public class NotificationUtil {

    /**
     * On Android 8.0 and later, channelId must name a channel the app has registered, or the
     * notification is not shown.
     */
    public static void createNotification(Context context, String channelId, String title, String content,
                                          String tickerText, PendingIntent pendingIntent) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setContentTitle(title)                                 // 标题
                .setContentText(content)                                // 内容
                .setContentIntent(pendingIntent)                        // 设置PendingIntent
                .setTicker(tickerText)                                  // 滚动文字
                .setWhen(System.currentTimeMillis())                    // 通知产生的时间
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)       // 这个属性在 Android8.0 以上的版本中会被忽略
                .setAutoCancel(true)                                    // 设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)                                      // true表示通知为正在进行中：类似唱片机的形式
                .setDefaults(Notification.DEFAULT_ALL)                  // 向通知添加声音、闪灯和振动效果
                .setSmallIcon(R.drawable.ic_notification_small)         // 小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)) // 大图标
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        Notification notify = mBuilder.build();
        // The clock value cast to int becomes the id, so a later call normally adds a separate
        // entry instead of replacing the previous one under a shared id.
        int id = (int) System.currentTimeMillis();
        mNotificationManager.notify(id, notify);
    }
}
