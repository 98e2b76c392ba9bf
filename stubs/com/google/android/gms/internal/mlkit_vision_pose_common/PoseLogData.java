// Stand-ins for the data classes of ML Kit's pose usage logs and the map internals they sit on (obfuscated SDK classes
// that can't be had; ML Kit's pose library is not served on Maven Central): only the members the encoders and
// builders of this package call. No usage log is sent here.
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Retention(RetentionPolicy.RUNTIME)
@interface zzcm {
    int zza();
}

class zzi {}

interface zzbj {
    Collection zza();

    Collection zzb(Object key, Collection values);

    List zzc(Object key);
}

class zzae {
    final Map zza;

    zzae(Map map) {
        zza = map;
    }

    static void zzk(zzae multimap, Object key) {
        multimap.zza.remove(key);
    }

    Collection zze(Object key) {
        Object values = zza.get(key);
        return values == null ? Collections.emptyList() : (Collection) values;
    }

    Collection zzf(Object key, List values, Object parent) {
        return values;
    }
}

abstract class zzbm extends AbstractSet {
    abstract Map zza();

    @Override
    public int size() {
        return zza().size();
    }
}

final class zzw extends AbstractMap {
    final Map zza;
    final zzae zzb;

    zzw(zzae owner, Map map) {
        zzb = owner;
        zza = map;
    }

    @Override
    public Set entrySet() {
        return new zzu(this);
    }
}

final class zzv implements Iterator {
    private final Iterator entries;

    zzv(zzw map) {
        entries = map.zza.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }
}

final class zzou {
    static zzov zzc(zzou builder) {
        return null;
    }

    static Integer zze(zzou builder) {
        return null;
    }
}

final class zzse {
    static zzbd zza(zzse builder) {
        return null;
    }

    static zzsf zzg(zzse builder) {
        return null;
    }

    static zzsh zzh(zzse builder) {
        return null;
    }

    static zzsh zzi(zzse builder) {
        return null;
    }

    static zzsi zzj(zzse builder) {
        return null;
    }
}

final class zztr {
    zztr(zztp builder, Object marker) {}
}

final class zzbd {}

final class zzfc {
    Object zza() {
        return null;
    }

    Object zzb() {
        return null;
    }

    Object zzc() {
        return null;
    }
}

final class zzff {}

final class zzfh {}

final class zzfj {}

final class zzfp {}

final class zznl {}

final class zznn {}

final class zzno {}

final class zznp {}

final class zznq {}

final class zznr {}

final class zzns {}

final class zznt {}

final class zznu {}

final class zznv {}

final class zznw {}

final class zznx {}

final class zzny {}

final class zznz {}

final class zzoa {}

final class zzob {}

final class zzoc {}

final class zzof {}

final class zzog {}

final class zzoh {}

final class zzoi {}

final class zzoj {}

final class zzor {}

final class zzot {}

final class zzov {}

final class zzow {}

final class zzoy {}

final class zzoz {}

final class zzpa {}

final class zzpf {}

final class zzpg {}

final class zzpi {}

final class zzpk {}

final class zzpm {}

final class zzra {}

final class zzrb {}

final class zzrd {}

final class zzre {}

final class zzrf {}

final class zzrh {}

final class zzri {}

final class zzrk {}

final class zzrl {}

final class zzro {}

final class zzrp {}

final class zzrq {}

final class zzrs {}

final class zzrt {}

final class zzru {}

final class zzrv {}

final class zzrw {}

final class zzrx {}

final class zzsf {}

final class zzsh {}

final class zzsi {}

final class zzsj {}

final class zzsl {}

final class zzsn {}

final class zzso {}

final class zzsp {}

final class zzsr {}

final class zzss {}

final class zzst {}

final class zzsv {}

final class zzsw {}

final class zzsx {}

final class zzsy {}

final class zzta {}

final class zztb {}

final class zzth {}

final class zzti {}

final class zztj {}

final class zztk {}

final class zztl {}

final class zztm {}

final class zztn {}

final class zzts {}

final class zztt {}

final class zztu {}

final class zztv {}

final class zztw {}

final class zztx {}

final class zzua {
    Object zza() {
        return null;
    }

    Object zzb() {
        return null;
    }

    Object zzc() {
        return null;
    }

    Object zzd() {
        return null;
    }

    Object zze() {
        return null;
    }

    Object zzf() {
        return null;
    }

    Object zzg() {
        return null;
    }

    Object zzh() {
        return null;
    }
}

final class zzud {
    Object zza() {
        return null;
    }

    Object zzb() {
        return null;
    }

    Object zzc() {
        return null;
    }
}

final class zzuh {
    Object zza() {
        return null;
    }

    Object zzb() {
        return null;
    }
}

final class zzuv {}

final class zzuz {
    Object zza() {
        return null;
    }

    Object zzb() {
        return null;
    }
}

final class zzvf {
    Object zza() {
        return null;
    }
}

final class zzvg {}
