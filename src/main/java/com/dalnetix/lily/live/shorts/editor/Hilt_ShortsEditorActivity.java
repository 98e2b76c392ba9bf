/*
 * Activity base that lazily creates one b_2 per instance and drives it from the lifecycle, calling
 * c() after super.onCreate and a() after super.onDestroy. z() and the default view model factory
 * both go through it. A context-available listener is registered in the constructor, before any
 * context exists.
 */
package com.dalnetix.lily.live.shorts.editor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import ads.ActivityInjector;

import bw.b_2;

import dw.c_2;

public abstract class Hilt_ShortsEditorActivity extends AppCompatActivity implements c_2 {
    public volatile b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ShortsEditorActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 0));
    }

    @Override
    public final Object z() {
        return componentManager().z();
    }

    /**
     * The field is volatile so the unlocked first check sees a fully built object; the second
     * check under the lock stops two racing threads from each creating one.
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
    public void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }
}
