/*
 * Provides the shared ObjectEncoder instance for zzpk values. The static initializer nests three
 * calls inside a fourth, so the numbers 1 to 4 line up with options, latencyMs, frameCount and
 * errorCode, innermost first.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzjf implements ObjectEncoder {
    static final zzjf zza;

    private zzjf() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzpk latencyEvent = (zzpk)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzjf();
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("options"), "latencyMs"), "frameCount"), "errorCode"));
    }
}
