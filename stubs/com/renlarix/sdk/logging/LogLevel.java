// Stand-in for the RenlaRix SDK's log level (an obfuscated SDK class that can't be had): a level and the level it
// falls under.
package com.renlarix.sdk.logging;

public final class LogLevel {
    private final LogLevel parent;

    public LogLevel(LogLevel parent) {
        this.parent = parent;
    }

    public LogLevel getParent() {
        return parent;
    }
}
