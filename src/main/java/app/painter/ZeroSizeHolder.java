/*
 * Constants for index zero and for a size of zero by zero, packed into one long by
 * LogFormatter.pack.
 */
package app.painter;

import app.util.LogFormatter;

public abstract class ZeroSizeHolder {

    public static final int zeroIndex;
    public static final long zeroSize;

    static {
        zeroIndex = 0;
        zeroSize = LogFormatter.pack(0, 0);
    }
}
