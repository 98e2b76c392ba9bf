package app.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;

import androidx.work.Logger;

public abstract class ForegroundStarter {
    /**
     * Starts the service in the foreground; a ForegroundServiceStartNotAllowedException is logged
     * as a warning and swallowed, so the service keeps running in the background.
     */
    public static void startForegroundSafely(Service service, int id, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException exc) {
            // The warning goes through WorkManager's logger, which writes it only when its level
            // threshold admits warnings.
            Logger.get().warning(Logger.tagWithPrefix("SystemFgService"), "Unable to start foreground service", exc);
        }
    }
}
