// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import android.content.Context;

import androidx.media3.common.util.UnstableApi;

/** Stands in for media3-transformer's DefaultEncoderFactory: holds the requested video settings. */
@UnstableApi
public final class DefaultEncoderFactory {
    public final VideoEncoderSettings requestedVideoEncoderSettings;

    private DefaultEncoderFactory(VideoEncoderSettings settings) {
        this.requestedVideoEncoderSettings = settings;
    }

    public static final class Builder {
        private VideoEncoderSettings settings = new VideoEncoderSettings.Builder().build();

        public Builder(Context context) {
        }

        public Builder setRequestedVideoEncoderSettings(VideoEncoderSettings settings) {
            this.settings = settings;
            return this;
        }

        public DefaultEncoderFactory build() {
            return new DefaultEncoderFactory(settings);
        }
    }
}
