/*
 * Immutable wrapper holding one non-null CacheManager, exposed as the config field.
 */
package ads.omsdk;

import androidx.annotation.NonNull;

import app.cache3.CacheManager;

public final class SdkHolder {

    @NonNull public final CacheManager config;

    public SdkHolder(@NonNull CacheManager config) {
        this.config = config;
    }
}
