/*
 * Computes once, at class load, whether the manufacturer is Amazon and the model is AFTM or AFTB.
 */
package media.drm;

import android.os.Build;

import androidx.media3.decoder.CryptoConfig;

public abstract class AmazonDeviceUtils implements CryptoConfig {
    public static final boolean isFireTv;

    static {
        isFireTv = "Amazon".equals(Build.MANUFACTURER) && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
    }
}
