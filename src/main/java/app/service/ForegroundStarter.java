package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;
import androidx.work.q_2;
import androidx.work.r_2;

public abstract class ForegroundStarter {
    /**
     * Starts the service in the foreground; a ForegroundServiceStartNotAllowedException is logged
     * as a warning and swallowed, so the service keeps running in the background.
     */
    public static void startForegroundSafely(Service service, int id, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException exc) {
            // The warning is written only when the logger's level threshold admits level 5 or
            // lower.
            r_2 logger = r_2.d();
            String tag = SystemForegroundService.g;
            // 5 is the warning log level
            if (((q_2) logger).c <= 5) {
                Log.w(tag, "Unable to start foreground service", exc);
            }
        }
    }
}
