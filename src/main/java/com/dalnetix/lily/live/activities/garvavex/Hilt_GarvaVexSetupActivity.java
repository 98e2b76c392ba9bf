/*
 * Connects the GarvaVex setup screen, a BaseActivity bound to a ViewBinding type B, to Hilt
 * injection. Unlike the camera-live bases, it takes its injector from ads.ActivityInjector and
 * reads the component through the manager's z(). Construction hands BaseActivity an inflater and
 * registers that injector as a context listener. A lazily built b_2 is shared across the class:
 * c() is called after super.onCreate and a() after super.onDestroy. The ViewModel factory is
 * Hilt-wrapped around the inherited one.
 */
package com.dalnetix.lily.live.activities.garvavex;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import bw.b_2;

import com.dalnetix.lily.live.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import app.garvavex.GarvaVexSetupInflater;

import ads.ActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_GarvaVexSetupActivity<B extends ViewBinding>  extends BaseActivity<B> implements GeneratedComponentManager<Object> {

    public volatile b_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * This returns whatever z() on the shared b_2 yields. It does not call a method named
     * generatedComponent on the manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().z();
    }

    public Hilt_GarvaVexSetupActivity() {
        // GarvaVexSetupInflater.INSTANCE is cast to a raw Kotlin Function1 before it reaches the
        // BaseActivity constructor, so the generic type B is not checked at this call.
        super((kotlin.jvm.functions.Function1) GarvaVexSetupInflater.INSTANCE);

        // The 2 picks this activity's case in ads.ActivityInjector.
        this.addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    /**
     * Double-checked lazy creation. The volatile read skips the lock once the manager exists, and
     * the re-check under componentManagerLock prevents a second instance.
     */
    public final b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new b_2(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getComponentManager().c();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        getComponentManager().a();
    }
}
