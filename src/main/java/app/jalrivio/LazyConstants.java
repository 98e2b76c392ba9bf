/*
 * Holds one static value, built once when this class initializes.
 */
package app.jalrivio;

import lazyinit.AdFormCallbacks;

public final class LazyConstants {
    public static final Object lazyValue = m50.l.a(AdFormCallbacks.NONE, Analytics.initializer);
}
