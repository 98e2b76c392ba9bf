/*
 * Holds the shared default integer value, zero.
 */
package common;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StateConstants {

    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicReference<>();
    }
}
