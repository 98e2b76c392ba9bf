/*
 * Singleton Firebase ObjectEncoder for zzra values; its static initializer starts a
 * FieldDescriptor builder for "inferenceCommonLogEvent" and passes it, with "imageInfo" and the
 * numbers 1 and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzks implements ObjectEncoder {
    /**
     * The one instance, since the constructor is private.
     */
    static final zzks zza = new zzks();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "imageInfo"));
    }

    private zzks() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // The casts are needed because the raw ObjectEncoder type declares both parameters as
        // Object, so a value that is not a zzra throws ClassCastException here.
        zzra event = (zzra) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
