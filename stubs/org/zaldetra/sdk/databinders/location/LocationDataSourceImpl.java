// Stand-in for the zaldetra ad SDK's location source (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package org.zaldetra.sdk.databinders.location;

public class LocationDataSourceImpl {
    public static Object a(LocationDataSourceImpl source) {
        return null;
    }
}
