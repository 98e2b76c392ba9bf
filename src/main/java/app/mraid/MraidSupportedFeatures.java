/*
 * Works out, once and at construction, which MRAID features an ad may use from a list of requested
 * feature names, and stores the results in final flags.
 */
package app.mraid;

import android.content.Context;

import java.util.List;

public final class MraidSupportedFeatures {
    public final boolean smsSupported;
    public final boolean telSupported;
    public final boolean inlineVideoSupported;
    public final boolean calendarSupported;
    public final boolean storePictureSupported;

    /**
     * A null list counts as having no features, so every flag comes out false.
     */
    public static boolean containsFeature(String feature, List features) {
        return features != null && features.contains(feature);
    }

    public MraidSupportedFeatures(Context context, List features) {
        Context appCtx = context.getApplicationContext();
        // sms and tel also require the device to report telephony hardware, so a device without it
        // gets false even when the list asks for them. The package manager is read from the
        // application context.
        this.smsSupported = containsFeature("sms", features)
                && appCtx.getPackageManager().hasSystemFeature("android.hardware.telephony");
        this.telSupported = containsFeature("tel", features)
                && appCtx.getPackageManager().hasSystemFeature("android.hardware.telephony");
        this.inlineVideoSupported = containsFeature("inlineVideo", features);
        this.calendarSupported = containsFeature("calendar", features);
        this.storePictureSupported = containsFeature("storePicture", features);
    }
}
