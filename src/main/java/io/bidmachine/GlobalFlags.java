/*
 * Holds one process-wide atomic boolean flag that starts out false.
 */
package io.bidmachine;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GlobalFlags {

    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
