/*
 * Holds a named, tagged list of items and a registry set shared across the process. Each accessor
 * first asks CrashShieldHandler whether the class or object is marked as crashing and returns null
 * if so. Any Throwable is passed to the handler and also yields null, so callers must expect null.
 */
package app.registry;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Registration {
    public static final CopyOnWriteArraySet REGISTRY = new CopyOnWriteArraySet();
    public final String name;
    public final String tag;
    public final List items;

    public Registration(String name, List items, String tag) {
        this.name = name;
        this.tag = tag;
        this.items = items;
    }

    public static final CopyOnWriteArraySet getRegistry() {
        if (CrashShieldHandler.isObjectCrashing(Registration.class)) {
            return null;
        }
        try {
            return REGISTRY;
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, Registration.class);
            return null;
        }
    }

    /**
     * Returns a new list, so changes to the result leave items untouched, though the elements
     * themselves are shared.
     */
    public final ArrayList copyItems() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null;
        }
        try {
            return new ArrayList(this.items);
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
            return null;
        }
    }

    public final String getName() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null;
        }
        try {
            return this.name;
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, this);
            return null;
        }
    }
}
