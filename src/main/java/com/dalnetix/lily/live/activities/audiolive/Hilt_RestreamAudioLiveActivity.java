package com.dalnetix.lily.live.activities.audiolive;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.live.audio.ActivityInjector;

import bw.b_2;

import dw.c_2;

/**
 * Hilt's base for RestreamAudioLiveActivity, in the shape of the other Hilt_* bases (Hilt_HomeActivity,
 * Hilt_ShortsEditorActivity): a lazily built component manager, and the injector switch
 * registered in the constructor, whose case 1 fills this screen's fields.
 */
public abstract class Hilt_RestreamAudioLiveActivity extends AudioLiveActivity implements c_2<Object> {
    public volatile b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_RestreamAudioLiveActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 1));
    }

    @Override
    public final Object z() {
        return componentManager().z();
    }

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
