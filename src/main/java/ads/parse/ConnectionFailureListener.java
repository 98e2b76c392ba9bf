/*
 * Stateless Google Play services listener that holds no fields and passes each failed-connection
 * ConnectionResult straight to zb_2.a.
 */
package ads.parse;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.zb_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        zb_2.a(result);
    }
}
