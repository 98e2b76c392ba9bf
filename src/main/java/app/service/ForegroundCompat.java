/*
 * Starts the given service in the foreground with an explicit foreground-service type, adding
 * nothing around the platform call.
 */
package app.service;

import android.app.Notification;
import android.app.Service;

public abstract class ForegroundCompat {
    public static void startForegroundCompat(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
