/*
 * Holds a shared SecureRandom instance and a zero-valued constant.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import java.security.SecureRandom;
import java.util.Random;

final class zzvq {
  public static final int zzb = 0;

  static final Random zza = new SecureRandom();
}
