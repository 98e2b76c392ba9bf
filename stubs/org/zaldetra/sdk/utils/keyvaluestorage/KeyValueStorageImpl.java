// Stand-in for the zaldetra ad SDK's key-value storage (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.sdk.utils.keyvaluestorage;

public class KeyValueStorageImpl {
    public static Object a(KeyValueStorageImpl storage) {
        return null;
    }
}
