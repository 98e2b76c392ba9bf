/*
 * Singleton Firebase ObjectEncoder for zzro values; at class load a FieldDescriptor builder for
 * "maxLabels" passes through three nested calls on a, which add "confidenceThreshold" and
 * "customLocalModelOptions".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlg implements ObjectEncoder {
    static final zzlg zza = new zzlg();

    static {
        // The numbers go 1, 2, 3 from the innermost call outward, so any extra name would need the
        // next number in an outer call.
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("maxLabels"), "confidenceThreshold"), "customLocalModelOptions"));
    }

    private zzlg() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Casting from Object is needed by the raw interface; input that is not a zzro throws
        // ClassCastException.
        zzro event = (zzro) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
