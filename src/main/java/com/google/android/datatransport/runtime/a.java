/*
 * Static helpers that share no state, so each call stands alone. One group adds two or three ints
 * to a value from an external static method. Another attaches a numeric tag property to a Firebase
 * encoder FieldDescriptor.Builder, using one of several tag-builder classes. The rest build
 * strings, log warnings under a given tag, store or read per-view lists keyed by the view's Z
 * value, and take a snapshot of the process memory state.
 */
package com.google.android.datatransport.runtime;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.google.android.exoplayer2.util.Log;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.ads.zzgym;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.mlkit_acceleration.zzdd;
import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_vision_common.zzae;
import com.google.android.gms.internal.mlkit_vision_face.zzcq;
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbi;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class a {
    /**
     * Int addition wraps silently on overflow; the helpers C, a, y, A and b differ only in which
     * external method turns i into the first addend.
     */
    public static int C(int i, int i2, int i3) {
        return zzdd.zzw(i) + i2 + i3;
    }

    public static int a(int i, int i2, int i3) {
        return zzgym.zzD(i) + i2 + i3;
    }

    public static int y(int i, int i2, int i3) {
        return zzpv.zzC(i) + i2 + i3;
    }

    public static int A(int i, int i2, int i3) {
        return zzada.zzE(i) + i2 + i3;
    }

    public static int b(int i, int i2, int i3, int i4) {
        return zzada.zzE(i) + i2 + i3 + i4;
    }

    /**
     * i * i2 is divided by i3 with truncation before i4 is added, then the result is floored at
     * i5: i=7, i2=3, i3=2, i4=1, i5=5 gives 21/2=10, plus 1 is 11, so 11. An i3 of 0 throws
     * ArithmeticException.
     */
    public static int c(int i, int i2, int i3, int i4, int i5) {
        return Math.max(i * i2 / i3 + i4, i5);
    }

    /**
     * Worked example: j=2, j2=3, j3=1, j4=4 gives (6+1)*4 = 28; long overflow wraps without error.
     */
    public static long d(long j, long j2, long j3, long j4) {
        return ((j * j2) + j3) * j4;
    }

    public static ActivityManager.RunningAppProcessInfo e() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object in place, so the new instance carries the
        // current state when returned.
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        return runningAppProcessInfo;
    }

    public static IObjectWrapper f(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The binder is read before recycling; the caller must not touch the parcel after this
        // call.
        parcel.recycle();
        return wrapper;
    }

    /**
     * Builds the given builder with a tag from zzay, then returns a fresh builder named str for
     * the next field.
     */
    public static FieldDescriptor.Builder g(int i, FieldDescriptor.Builder builder, String str) {
        zzay tagBuilder = new zzay();
        tagBuilder.zza(i);
        builder.withProperty(tagBuilder.zzb()).build();
        return FieldDescriptor.builder(str);
    }

    public static FieldDescriptor h(int i, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(i).build()).build();
    }

    public static Object i(View view, HashMap hashMap) {
        // The key is the view's Z boxed as a Float, so views with equal Z share one entry; p
        // writes the same key that i reads.
        return hashMap.get(view.getZ());
    }

    public static Object j(zzbk kind, int i, List list, int i2) {
        // zzh.zza gets the enum constant's name, i and the list before the lookup; list.get(i2)
        // throws IndexOutOfBoundsException when i2 is out of range.
        zzh.zza(kind.name(), i, list);
        return list.get(i2);
    }

    public static String k(int i, String str, int i2) {
        // i is only the initial capacity, not a limit: k(16, "id=", 5) returns "id=5".
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static StringBuilder l(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3);
    }

    public static void m(int i, FieldDescriptor.Builder builder) {
        zzay tagBuilder = new zzay();
        tagBuilder.zza(i);
        builder.withProperty(tagBuilder.zzb()).build();
    }

    public static void n(int i, String str, String str2) {
        // The tag is the last argument and the message is str followed by i: n(3, "retry ", "Tag")
        // logs "retry 3" under "Tag".
        Log.w(str2, new StringBuilder(str).append(i).toString());
    }

    public static void o(Bundle bundle, String str) {
        bundle.putLong(str, zzv.zzD().currentTimeMillis());
    }

    public static void p(View view, HashMap hashMap, ArrayList arrayList) {
        hashMap.put(view.getZ(), arrayList);
    }

    public static void q(String str, String str2, String str3) {
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void r(StringBuilder sb, char c, String str, char c2) {
        sb.append(c);
        sb.append(str);
        sb.append(c2);
    }

    public static boolean s(JSONObject jSONObject, String str, Boolean bool) {
        // optBoolean yields false for a missing or non-boolean key, so passing false matches a
        // missing key; a null bool throws NullPointerException.
        return bool.equals(jSONObject.optBoolean(str));
    }

    public static int t(int i, int i2, int i3) {
        // Each quotient is truncated separately: i=7, i2=2, i3=1 gives 3+3+1 = 7, not 2*7/2+1 = 8.
        // An i2 of 0 throws.
        return (i / i2) + (i / i2) + i3;
    }

    /**
     * Same as g, but the tag comes from zzbi.
     */
    public static FieldDescriptor.Builder u(int i, FieldDescriptor.Builder builder, String str) {
        zzbi tagBuilder = new zzbi();
        tagBuilder.zza(i);
        builder.withProperty(tagBuilder.zzb()).build();
        return FieldDescriptor.builder(str);
    }

    public static FieldDescriptor v(int i, FieldDescriptor.Builder builder) {
        zzay tagBuilder = new zzay();
        tagBuilder.zza(i);
        return builder.withProperty(tagBuilder.zzb()).build();
    }

    public static void w(int i, String str, String str2) {
        zzea.zzf(str2, new StringBuilder(str).append(i).toString());
    }

    public static void x(String str, String str2, String str3) {
        // Unlike q, the message puts str2 before str.
        zzea.zzf(str3, str2.concat(String.valueOf(str)));
    }

    /**
     * v, z, B and D differ only in the tag-builder class; each returns the built descriptor.
     */
    public static FieldDescriptor z(int i, FieldDescriptor.Builder builder) {
        zzae tagBuilder = new zzae();
        tagBuilder.zza(i);
        return builder.withProperty(tagBuilder.zzb()).build();
    }

    public static FieldDescriptor B(int i, FieldDescriptor.Builder builder) {
        zzcq tagBuilder = new zzcq();
        tagBuilder.zza(i);
        return builder.withProperty(tagBuilder.zzb()).build();
    }

    public static FieldDescriptor D(int i, FieldDescriptor.Builder builder) {
        zzbi tagBuilder = new zzbi();
        tagBuilder.zza(i);
        return builder.withProperty(tagBuilder.zzb()).build();
    }
}
