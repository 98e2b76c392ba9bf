/*
 * Tagged logger that lets a message through only when its level is at least MraidLog.logLevel.
 */
package app.mraid;

import logging.TaggedLogger;

public final class ApiLevelGuard extends TaggedLogger {
    @Override
    public final boolean isLoggable(int i) {
        return MraidLog.logLevel <= i;
    }

    public ApiLevelGuard(String str) {
        super(str);
    }
}
