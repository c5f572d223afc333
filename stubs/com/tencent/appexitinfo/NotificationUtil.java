// Small working replacement for Tencent's notification helper: asks the NotificationManager.
package com.tencent.appexitinfo;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {
    public static boolean IsNotificationEnabled(Context context) {
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }
}
