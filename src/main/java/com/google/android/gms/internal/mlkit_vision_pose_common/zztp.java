/*
 * Mutable chained builder for zztr: each instance setter stores one field and returns this, the
 * static accessors read fields back from a given builder, and zzm passes the builder to zztr.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class zztp {
    /**
     * No field has an initializer, so any value never set reads back as null.
     */
    private String zza;
    private String zzb;
    private String zzc;
    private String zzd;
    private zzbd zze;
    private String zzf;
    private Boolean zzg;
    private Boolean zzh;
    private Boolean zzi;
    private Integer zzj;
    private Integer zzk;

    /**
     * Setter and accessor letters differ for each field; for example zzh writes zze, which zza
     * reads, and zzb writes zza, which zzs reads.
     */
    public static zzbd zza(zztp builder) {
        return builder.zze;
    }

    /**
     * For the Boolean fields, zze sets the value zzn reads, zzg sets the one zzp reads and zzf
     * sets the one zzo reads.
     */
    public static Boolean zzn(zztp builder) {
        return builder.zzg;
    }

    public static Boolean zzo(zztp builder) {
        return builder.zzi;
    }

    public static Boolean zzp(zztp builder) {
        return builder.zzh;
    }

    public static Integer zzq(zztp builder) {
        return builder.zzj;
    }

    public static Integer zzr(zztp builder) {
        return builder.zzk;
    }

    public static String zzs(zztp builder) {
        return builder.zza;
    }

    public static String zzt(zztp builder) {
        return builder.zzb;
    }

    public static String zzu(zztp builder) {
        return builder.zzf;
    }

    public static String zzv(zztp builder) {
        return builder.zzc;
    }

    public static String zzw(zztp builder) {
        return builder.zzd;
    }

    public final zztp zzb(String str) {
        this.zza = str;
        return this;
    }

    public final zztp zzc(String str) {
        this.zzb = str;
        return this;
    }

    // The argument is only null-checked; the stored value is always 10.
    public final zztp zzd(Integer num) {
        num.getClass();
        this.zzj = 10;
        return this;
    }

    public final zztp zze(Boolean bool) {
        this.zzg = bool;
        return this;
    }

    public final zztp zzf(Boolean bool) {
        this.zzi = bool;
        return this;
    }

    public final zztp zzg(Boolean bool) {
        this.zzh = bool;
        return this;
    }

    public final zztp zzh(zzbd value) {
        this.zze = value;
        return this;
    }

    public final zztp zzi(String str) {
        this.zzf = str;
        return this;
    }

    public final zztp zzj(String str) {
        this.zzc = str;
        return this;
    }

    /**
     * Unlike zzd, this setter stores its argument as given, null included, and zzr reads it back.
     */
    public final zztp zzk(Integer num) {
        this.zzk = num;
        return this;
    }

    public final zztp zzl(String str) {
        this.zzd = str;
        return this;
    }

    /**
     * Each call creates a new zztr, passing this builder and null to its constructor.
     */
    public final zztr zzm() {
        return new zztr(this, null);
    }
}
