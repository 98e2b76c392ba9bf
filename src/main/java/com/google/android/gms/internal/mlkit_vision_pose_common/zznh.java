/*
 * Firebase ObjectEncoder that writes a zzuz as two fields, metric taken from zza() and result
 * taken from zzb(), through two descriptors built once when the class loads.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznh implements ObjectEncoder {
    static final zznh zza = new zznh();
    /**
     * Both descriptors are static, so every encode call reuses the same pair.
     */
    private static final FieldDescriptor zzb = a.e(1, FieldDescriptor.builder("metric"));
    private static final FieldDescriptor zzc = a.e(2, FieldDescriptor.builder("result"));

    private zznh() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        zzuz metricResult = (zzuz) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Fields are added in this order; an IOException from the metric add propagates and the
        // result field is then never written.
        objectEncoderContext.add(zzb, metricResult.zza());
        objectEncoderContext.add(zzc, metricResult.zzb());
    }
}
