/*
 * Singleton Firebase ObjectEncoder for zzru values, whose static initializer passes a
 * FieldDescriptor builder for the single name "identifiedLanguage", with the number 1, to a call
 * on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzln implements ObjectEncoder {
    static final zzln zza = new zzln();

    static {
        // Runs once at class load, after zza is assigned, since that field comes first in source
        // order.
        a.w(1, FieldDescriptor.builder("identifiedLanguage"));
    }

    private zzln() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not a zzru throws ClassCastException at this cast.
        zzru event = (zzru) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
