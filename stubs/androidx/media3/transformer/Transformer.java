// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for media3-transformer's Transformer (the module is not served by the registry this
 * build uses). It encodes nothing: start() reports an export error to the listeners on the main
 * looper, as the real one reports its results.
 */
@UnstableApi
public final class Transformer {
    public static final int PROGRESS_STATE_NOT_STARTED = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 2;
    public static final int PROGRESS_STATE_UNAVAILABLE = 3;

    /** Called with the end of an export. */
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult,
                ExportException exportException) {
        }
    }

    private final List<Listener> listeners;
    private boolean started;

    private Transformer(List<Listener> listeners) {
        this.listeners = listeners;
    }

    public void start(Composition composition, String path) {
        started = true;
        ExportException error = new ExportException("Export is not available",
                null, ExportException.ERROR_CODE_UNSPECIFIED);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            started = false;
            for (Listener listener : listeners) {
                listener.onError(composition, new ExportResult(), error);
            }
        });
    }

    public int getProgress(ProgressHolder progressHolder) {
        return started ? PROGRESS_STATE_UNAVAILABLE : PROGRESS_STATE_NOT_STARTED;
    }

    public void cancel() {
        started = false;
    }

    public static final class Builder {
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            return this;
        }

        public Builder setVideoMimeType(String mimeType) {
            return this;
        }

        public Builder setAudioMimeType(String mimeType) {
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            return new Transformer(listeners);
        }
    }
}
