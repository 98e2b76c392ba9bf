/*
 * Connects the Twitch camera-live screen, a CameraLiveActivity, to Hilt injection. An
 * ActivityInjector listener is registered when the object is constructed. One b_2, built lazily,
 * supplies generatedComponent, has c() invoked after super.onCreate and has a() invoked after
 * super.onDestroy. Hilt's activity ViewModel factory replaces the default factory and forwards to
 * the inherited factory for view models outside Hilt.
 */
package com.dalnetix.lily.live.activities.camera_live;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import bw.b_2;

import dagger.hilt.internal.GeneratedComponentManager;

import app.live.audio.ActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_TwitchCameraLiveActivity extends CameraLiveActivity implements GeneratedComponentManager<Object> {
    public volatile b_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public Hilt_TwitchCameraLiveActivity() {
        // Registered in the constructor so the listener runs once a context exists, before
        // onCreate; 10 picks this activity's branch in ActivityInjector.
        addOnContextAvailableListener(new ActivityInjector(this, 10));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * This method is non-final, so an override must call super to keep the c() call.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().c();
    }

    /**
     * This method is also non-final. An override that omits super skips both the superclass
     * teardown and the a() call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponentManager().a();
    }

    /**
     * Double-checked locking on componentManagerLock, with a volatile field, yields exactly one
     * b_2 per activity even if the first calls race.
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
