/*
 * Encodes a zzua record into a Firebase ObjectEncoderContext as eleven named fields numbered 1 to
 * 11. The static initializer builds one FieldDescriptor per name. encode then writes the fields in
 * number order, taking eight values from zzua getters.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzie implements ObjectEncoder {
    /**
     * Shared instance. The class has no instance fields, and the private constructor keeps this
     * the only instance.
     */
    static final zzie zza = new zzie();
    private static final FieldDescriptor zzb;
    private static final FieldDescriptor zzc;
    private static final FieldDescriptor zzd;
    private static final FieldDescriptor zze;
    private static final FieldDescriptor zzf;
    private static final FieldDescriptor zzg;
    private static final FieldDescriptor zzh;
    private static final FieldDescriptor zzi;
    private static final FieldDescriptor zzj;
    private static final FieldDescriptor zzk;
    private static final FieldDescriptor zzl;

    private zzie() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // Both casts throw ClassCastException if the caller passes anything other than a zzua and
        // an ObjectEncoderContext.
        zzua deviceInfo2 = (zzua)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        objectEncoderContext.add(zzb, deviceInfo2.zza());
        // Descriptor 2 (osBuild) takes zzg(), while descriptors 3 to 7 take zzb() to zzf().
        // Getters are paired by field, not by letter, so keep each pairing if lines are reordered.
        objectEncoderContext.add(zzc, deviceInfo2.zzg());
        objectEncoderContext.add(zzd, deviceInfo2.zzb());
        objectEncoderContext.add(zze, deviceInfo2.zzc());
        objectEncoderContext.add(zzf, deviceInfo2.zzd());
        objectEncoderContext.add(zzg, deviceInfo2.zze());
        objectEncoderContext.add(zzh, deviceInfo2.zzf());
        objectEncoderContext.add(zzi, deviceInfo2.zzh());
        // The last three descriptors are always added with null, so soc, socMetaBuildId and
        // fingerprint get no value from the zzua record.
        objectEncoderContext.add(zzj, null);
        objectEncoderContext.add(zzk, null);
        objectEncoderContext.add(zzl, null);
    }

    static {
        // Each name is passed with its number, 1 through 11, in the same order encode adds the
        // fields.
        zzb = a.e(1, FieldDescriptor.builder("sdkVersion"));
        zzc = a.e(2, FieldDescriptor.builder("osBuild"));
        zzd = a.e(3, FieldDescriptor.builder("brand"));
        zze = a.e(4, FieldDescriptor.builder("device"));
        zzf = a.e(5, FieldDescriptor.builder("hardware"));
        zzg = a.e(6, FieldDescriptor.builder("manufacturer"));
        zzh = a.e(7, FieldDescriptor.builder("model"));
        zzi = a.e(8, FieldDescriptor.builder("product"));
        zzj = a.e(9, FieldDescriptor.builder("soc"));
        zzk = a.e(10, FieldDescriptor.builder("socMetaBuildId"));
        zzl = a.e(11, FieldDescriptor.builder("fingerprint"));
    }
}
