/*
 * Singleton Firebase ObjectEncoder for zzsl values; at class load a FieldDescriptor builder for
 * "inferenceCommonLogEvent" goes through three nested calls on a, which add "imageInfo" and
 * "detectorOptions".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlv implements ObjectEncoder {
    static final zzlv zza = new zzlv();

    static {
        // The numbers run 1, 2, 3 from the innermost call outward, so an added name would wrap the
        // chain with the number 4.
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "imageInfo"), "detectorOptions"));
    }

    private zzlv() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Casting from Object is required by the raw interface; a value that is not a zzsl throws
        // ClassCastException.
        zzsl event = (zzsl) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
