/*
 * Bridge for calling named functions with argument maps, reading values by key and checking
 * whether a function exists.
 */
package app.mraid;

import java.util.HashMap;

public interface MraidJsBridge {
    boolean callFunction(String name, HashMap args);

    String getValue(String key);

    boolean hasFunction(String function);
}
