// Stand-in for the Unity Ads SDK's bridge to Firebase Analytics (Firebase Analytics is not served on Maven Central):
// no analytics instance is had here, so there is no app instance id.
package com.unity3d.services.core.fid;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public final class FIdStaticBridge {
    public interface Analytics {
        Task<String> getAppInstanceId();
    }

    public Analytics getInstance(Context context) {
        return null;
    }
}
