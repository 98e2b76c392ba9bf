/*
 * Activity base that passes LiveQualityBindingInflater to BaseActivity and lazily creates one b_2
 * per instance. It forwards lifecycle steps to that object, calling c() after super.onCreate and
 * a() after super.onDestroy, and routes z() and the default view model factory through it. A
 * context-available listener is registered in the constructor.
 */
package com.dalnetix.lily.live.ui.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.live.audio.ActivityInjector;

import app.preferences.ui.LiveQualityBindingInflater;

import bw.b_2;

import com.dalnetix.lily.live.base.BaseActivity;

import dw.c_2;

import view.RootProvider;

public abstract class Hilt_LiveQualityActivity<B extends RootProvider> extends BaseActivity<B> implements c_2 {
    public volatile b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_LiveQualityActivity() {
        super((kotlin.jvm.functions.Function1) LiveQualityBindingInflater.INSTANCE);
        // The cast means every concrete subclass must be a LiveQualityActivity; otherwise
        // construction throws ClassCastException.
        addOnContextAvailableListener(new ActivityInjector((LiveQualityActivity) this, 12));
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

    /**
     * Final here, so subclasses cannot override onCreate and must do their setup elsewhere.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().c();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }
}
