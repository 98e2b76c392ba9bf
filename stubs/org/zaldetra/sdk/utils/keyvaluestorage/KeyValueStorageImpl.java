// Stand-in for the zaldetra ad SDK's key-value store (an ad mediation SDK that can't be had): its lazy step, which
// app.mraid.DispatchingFunction's kind 22 runs: the store's preferences, opened once it is first asked.
package org.zaldetra.sdk.utils.keyvaluestorage;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyValueStorageImpl {
  public Context context;

  public static SharedPreferences a(KeyValueStorageImpl storage) {
    return storage.context.getSharedPreferences("zaldetra_kv_storage", Context.MODE_PRIVATE);
  }
}
