// Stand-in for ML Kit face mesh's shaded immutable map builder (com.google.mlkit.zzmediapipe.zzax,
// face-mesh-detection artifact, not served on Maven Central): zza puts, zzb builds a zzay.
package com.google.mlkit.zzmediapipe;

import java.util.LinkedHashMap;
import java.util.Map;

public class zzax<K, V> {
  private final Map<K, V> entries = new LinkedHashMap<>();

  public zzax<K, V> zza(K key, V value) {
    entries.put(key, value);
    return this;
  }

  public zzay<K, V> zzb() {
    return new zzay<>(entries);
  }
}
