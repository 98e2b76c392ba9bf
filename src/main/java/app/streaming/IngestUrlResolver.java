/*
 * Combines a list of ingest servers, the selected ingest and a stream key into the publish URL of
 * the selected server. The AuthListener callbacks are empty, so an instance does nothing when used
 * as an auth listener.
 */
package app.streaming;

import android.util.Log;

import com.dalnetix.lily.live.model.RestreamIngests;
import com.dalnetix.lily.live.model.RestreamStreamKey;
import com.dalnetix.lily.live.model.SelectedIngest;

import java.util.List;

import errors.AuthError;
import authflow.AuthListener;
import io.reactivex.rxjava3.functions.Function3;

public final class IngestUrlResolver implements Function3, AuthListener {

    public final int type;

    public IngestUrlResolver(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object ingest, Object selectedIngest, Object ingestUrl) {
        List ingests = (List) ingest;
        SelectedIngest selected = (SelectedIngest) selectedIngest;
        RestreamStreamKey streamKey = (RestreamStreamKey) ingestUrl;

        // Builds the RTMP url of the ingest that matches the selected one
        for (RestreamIngests i : (List<RestreamIngests>) ingests) {
            Log.d("Test", "access token: " + i.getId());
            // The first ingest whose id matches wins and yields its RTMP url, a slash and the key,
            // so url R and key K give R/K. With no match or an empty list, apply returns null.
            if (i.getId() == selected.getIngestId()) {
                return i.getRtmpUrl() + "/" + streamKey.getStreamKey();
            }

        }
        return null;
    }

    @Override
    public void onError(AuthError p0) {
    }

    @Override
    public void onSuccess() {
    }
}
