/*
 * Builds one shared instance when the class loads, using the package name from an outside call as
 * both the channel name and its id. A NotificationChannel is created only on Android O (API 26)
 * and later, where the platform has that class; on older versions channel stays null.
 */
package app.concurrent;

import android.app.NotificationChannel;
import android.os.Build;

public final class NotificationChannelManager {

    public NotificationChannel channel;
    public static final NotificationChannelManager INSTANCE;


    static {
        String app_name = com.appodeal.ads.adapters.admobmediation.customevent.b_2.z().getPackageName();
        String channelId = com.appodeal.ads.adapters.admobmediation.customevent.b_2.z().getPackageName();
        NotificationChannelManager notificationChannelManager = new NotificationChannelManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelManager.channel = com.facebook.ads.internal.dynamicloading.b_2.a(app_name, channelId);
        }

        INSTANCE = notificationChannelManager;

    }

}
