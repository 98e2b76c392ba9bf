/*
 * Adapts a dialog button click to static bi handlers, passing along the WebView geolocation
 * callback and origin captured at construction, plus the dialog and the pressed button's which
 * code.
 */
package ads.parse;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.bi;

/** Forwards a geolocation dialog choice to one of two handlers, chosen by id. */
public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int id) {
        this.id = id;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Id 0 routes to a and every other id to b; the which value is forwarded unchanged.
        switch (this.id) {
            case 0:
                bi.a(this.callback, this.origin, dialog, which);
                return;
            default:
                bi.b(this.callback, this.origin, dialog, which);
                return;
        }
    }
}
