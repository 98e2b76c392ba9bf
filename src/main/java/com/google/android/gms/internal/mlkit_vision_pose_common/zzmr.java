/*
 * Provides one shared ObjectEncoder for zzth values, the longest chain among these encoders.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmr implements ObjectEncoder {
    static final zzmr zza = new zzmr();

    // Builds the field descriptors of the encoded properties.
    static {
        // Five nested calls carry indices 1 to 6 outward with appName, sessionId, startZoomLevel,
        // endZoomLevel, durationMs and predictedArea in order, so appName sits innermost and index
        // 6 closes the chain.
        a.w(6, a.d(5,
                a.d(4,
                a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("appName"), "sessionId"), "startZoomLevel"),
                "endZoomLevel"), "durationMs"), "predictedArea"));
    }

    /**
     * Private, so zza is the only instance and callers reach the encoder through it.
     */
    private zzmr() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value that is not a zzth makes this cast throw ClassCastException.
        zzth data = (zzth) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;

        throw null;
    }
}
