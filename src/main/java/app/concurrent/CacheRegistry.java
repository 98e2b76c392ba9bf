/*
 * Holds one static concurrent map that any code in the process can share.
 */
package app.concurrent;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheRegistry {


    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    static {
        new HashMap<>();
    }

}
