/*
 * Holds one static, mutable CacheBundle, initially null, and a single shared instance.
 */
package app.monitor;

import diskcache.CacheBundle;

public final class SharedConfig {
    public static CacheBundle config = null;
    public static final SharedConfig instance = new SharedConfig();
}
