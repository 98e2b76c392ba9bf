// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// fills from the advertising id callback: the id, its two digests and the limit-tracking flag.
package adinfo;

import android.content.Context;

public class AdvertisingInfo {
    public Context context;
    public Boolean limitTracking;
    public String advertisingId;
    public String idDigest;
    public String idSecondaryDigest;
    public Object listener;
}
