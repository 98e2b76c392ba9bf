/*
 * Activity base that passes HomeBindingInflater to BaseActivity and lazily creates one b_2 per
 * instance. It forwards lifecycle steps to that object, calling c() after super.onCreate and a()
 * after super.onDestroy, and routes z() and the default view model factory through it. A
 * context-available listener is registered in the constructor.
 */
package com.dalnetix.lily.live.ui.home;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ads.ActivityInjector;

import app.home.HomeBindingInflater;

import bw.b_2;

import com.dalnetix.lily.live.base.BaseActivity;

import dw.c_2;

import view.RootProvider;

public abstract class Hilt_HomeActivity<B extends RootProvider> extends BaseActivity<B> implements c_2 {
    public volatile b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_HomeActivity() {
        super((kotlin.jvm.functions.Function1) HomeBindingInflater.INFLATE);
        // The cast means every concrete subclass must be a HomeActivity; otherwise construction
        // throws ClassCastException.
        addOnContextAvailableListener(new ActivityInjector((HomeActivity) this, 26));
    }

    @Override
    public final Object z() {
        return componentManager().z();
    }

    /**
     * Double-checked locking on a volatile field, so racing threads still end up sharing a single
     * instance.
     */
    public final b_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a80.b_2.D(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().c();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }
}
