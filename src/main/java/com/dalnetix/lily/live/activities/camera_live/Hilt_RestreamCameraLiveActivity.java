/*
 * Connects the restream camera-live screen, a CameraLiveActivity, to Hilt injection. The
 * constructor's ActivityInjector listener comes first. After it, one b_2 created on demand is
 * shared: generatedComponent delegates to it, onCreate calls its c() after the superclass, and
 * onDestroy calls its a() after the superclass. The ViewModel factory is wrapped by Hilt and uses
 * the inherited factory as its fallback.
 */
package com.dalnetix.lily.live.activities.camera_live;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import bw.b_2;

import dagger.hilt.internal.GeneratedComponentManager;

import app.live.audio.ActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_RestreamCameraLiveActivity extends CameraLiveActivity implements GeneratedComponentManager<Object> {
    public volatile b_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public Hilt_RestreamCameraLiveActivity() {
        // Registered in the constructor so the listener runs once a context exists, before
        // onCreate; 9 picks this activity's branch in ActivityInjector.
        addOnContextAvailableListener(new ActivityInjector(this, 9));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The superclass's onCreate runs before c(). Being final, this order cannot be changed by a
     * subclass.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().c();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getComponentManager().a();
    }

    /**
     * Creates the b_2 only on first call, and the same instance is returned on every later call.
     * The volatile field plus the synchronized re-check prevent duplicate creation across threads.
     */
    public final b_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new b_2(this);
                }
            }
        }
        return this.componentManager;
    }
}
