// Stand-in for ML Kit face mesh's shaded immutable list (com.google.mlkit.zzmediapipe.zzav, in the
// face-mesh-detection artifact, which Maven Central does not serve): an unmodifiable list with the
// factory methods the face mesh code calls.
package com.google.mlkit.zzmediapipe;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class zzav<E> extends AbstractList<E> {
  private final List<E> items;

  zzav(Collection<? extends E> items) {
    this.items = new ArrayList<>(items);
  }

  @SafeVarargs
  public static <E> zzav<E> zzi(E... items) {
    return new zzav<>(Arrays.asList(items));
  }

  @SafeVarargs
  public static <E> zzav<E> zzk(E... items) {
    return new zzav<>(Arrays.asList(items));
  }

  @SafeVarargs
  public static <E> zzav<E> zzl(E... items) {
    return new zzav<>(Arrays.asList(items));
  }

  @SafeVarargs
  public static <E> zzav<E> zzm(E... items) {
    return new zzav<>(Arrays.asList(items));
  }

  @SafeVarargs
  public static <E> zzav<E> zzn(E... items) {
    return new zzav<>(Arrays.asList(items));
  }

  @Override
  public E get(int index) {
    return items.get(index);
  }

  @Override
  public int size() {
    return items.size();
  }
}
