/*
 * Runs startup components named in app metadata. discoverAndInitialize picks the keys whose bundle
 * value matches a marker string, and initializeComponent builds each class after its dependencies,
 * depth first. A process-wide singleton holds the application context, the discovered classes and
 * a map of created results, so a later request for a class returns the stored object.
 */
package startup;

import util.ViewTreeUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.fragment.app.y_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context applicationContext;
    public final HashSet discovered;
    public final HashMap created;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // retained.
        this.applicationContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.created = new HashMap();
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        Object obj;
        if (instance == null) {
            obj = lock;
            synchronized (obj) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.applicationContext.getString(StartupIds.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                Iterator iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String str = (String)iterator.next();
                    // Keys with other values or non-string values are skipped; a matching key that
                    // names no class throws ClassNotFoundException, which is wrapped below.
                    if (string.equals(bundle.getString(str, null))) {
                        Class cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // All discovered classes share one in-progress set, so a cycle that spans them is
                // caught.
                Iterator hashSetIterator = this.discovered.iterator();
                while (hashSetIterator.hasNext()) {
                    this.initializeComponent((Class)hashSetIterator.next(), hashSet);
                }
                return;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new y_2(classNotFoundException);
            }
        }
    }

    /**
     * hashSet holds the classes being built on the current path. If A depends on B and B on A, A
     * enters the set, B enters, then B asks for A, which is already there, so the cycle error is
     * thrown.
     */
    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean tracing = ViewTreeUtils.isTracingEnabled();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            if (!hashSet.contains(cls)) {
                if (!this.created.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        // Needs an accessible no-argument constructor; any failure here or below,
                        // including a cycle error from a nested call, reaches the caller wrapped
                        // in y_2.
                        Initializer initializer = (Initializer)cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List list = initializer.dependencies();
                        if (!list.isEmpty()) {
                            Iterator listIterator = list.iterator();
                            while (listIterator.hasNext()) {
                                Class cls2 = (Class)listIterator.next();
                                if (!this.created.containsKey(cls2)) {
                                    this.initializeComponent(cls2, hashSet);
                                }
                            }
                        }
                        Object object = initializer.create(this.applicationContext);
                        // Removing the class from the in-progress set only after create lets
                        // sibling branches and later discovered entries reach the same class
                        // without a false cycle error.
                        hashSet.remove(cls);
                        this.created.put(cls, object);
                        return object;
                    } catch (Throwable throwable) {
                        throw new y_2(throwable);
                    }
                } else {
                    return this.created.get(cls);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Cannot initialize ");
                sb.append(cls.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
        } finally {
            Trace.endSection();
        }
    }
}
