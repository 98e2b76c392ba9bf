// Stand-in for an SDK's silent logger (an SDK piece under a short package that can't be had): app.transport.AdMediaHelper
// hands out the component library's log (logging.AppLogger) as it.
package silentlog;

import logging.AppLogger;

public final class SilentLogger {
    public static final AppLogger INSTANCE = AppLogger.INSTANCE;

    private SilentLogger() {
    }
}
