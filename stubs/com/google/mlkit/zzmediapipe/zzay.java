// Stand-in for ML Kit face mesh's shaded immutable map (com.google.mlkit.zzmediapipe.zzay,
// face-mesh-detection artifact, not served on Maven Central): an unmodifiable map kept in insertion
// order.
package com.google.mlkit.zzmediapipe;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class zzay<K, V> extends AbstractMap<K, V> {
  private final Map<K, V> entries;

  zzay(Map<K, V> entries) {
    this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
  }

  @Override
  public V get(Object key) {
    return entries.get(key);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return entries.entrySet();
  }
}
