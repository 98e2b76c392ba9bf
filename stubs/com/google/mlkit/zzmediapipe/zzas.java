// Stand-in for ML Kit face mesh's shaded immutable list builder (com.google.mlkit.zzmediapipe.zzas,
// face-mesh-detection artifact, not served on Maven Central): zzb adds, zzc builds a zzav.
package com.google.mlkit.zzmediapipe;

import java.util.ArrayList;
import java.util.List;

public class zzas<E> {
  private final List<E> items = new ArrayList<>();

  public zzas<E> zzb(E item) {
    items.add(item);
    return this;
  }

  public zzav<E> zzc() {
    return new zzav<>(items);
  }
}
