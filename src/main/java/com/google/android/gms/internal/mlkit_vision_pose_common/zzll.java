/*
 * Singleton Firebase ObjectEncoder for zzrw values; at class load a FieldDescriptor builder for
 * "inferenceCommonLogEvent" passes through four nested calls on a, which add "options",
 * "identifyLanguageResult" and "identifyPossibleLanguagesResult".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzll implements ObjectEncoder {
    static final zzll zza = new zzll();

    static {
        // The numbers go 1 to 4 from the innermost call outward, one for each name, in the order
        // the names appear.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "options"), "identifyLanguageResult"), "identifyPossibleLanguagesResult"));
    }

    private zzll() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not a zzrw throws ClassCastException here.
        zzrw event = (zzrw) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
