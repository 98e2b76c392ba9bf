package com.dalnetix.lily.live.activities.garvavex;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import com.dalnetix.lily.live.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import app.garvavex.GarvaVexSetupInflater;

import callbacks.SetupContextListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Generic base binding B through BaseActivity; same lazily built component manager as the camera
 * activities.
 */
public abstract class Hilt_GarvaVexSetupActivity<B extends ViewBinding>  extends BaseActivity<B> implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public Hilt_GarvaVexSetupActivity() {
        // The inflater singleton is passed up so BaseActivity can build the view binding of type
        // B.
        super(GarvaVexSetupInflater.INSTANCE);

        // The cast assumes every instance is a GarvaVexSetupActivity; any other subclass fails
        // here with ClassCastException during construction. The 2 picks this activity's branch in
        // SetupContextListener.
        this.addOnContextAvailableListener(new SetupContextListener((GarvaVexSetupActivity) this, 2));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking; volatile on the field makes the second null check see a
            // manager published by another thread.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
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

        // Runs after super.onCreate, so BaseActivity has finished its own setup before the manager
        // is touched.
        getComponentManager().c();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy; onDestroy is overridable, so overrides must call super or
        // this is skipped.
        getComponentManager().a();
    }
}
