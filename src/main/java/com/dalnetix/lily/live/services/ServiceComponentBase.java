/*
 * Injects dependencies into one of three concrete live services on the first onCreate, then runs
 * LiveStreamService's onCreate. The component is built lazily on the first z() call and kept for
 * the lifetime of the instance. Since onCreate reaches the component through z(), injection builds
 * it if it does not exist yet. Every variant sets settings and reminders. Variant 0 adds a
 * Facebook API; variant 1 adds Twitch auth, a Facebook API, a new session and a task handler; the
 * default adds a new session.
 */
package com.dalnetix.lily.live.services;

import app.di.SessionComponent;
import app.ads.callbacks.TaskHandler;
import app.live.stream.FacebookLiveApi;
import app.live.stream.TwitchAuthManager;

/**
 * Injection base (Hilt_ base) of three live services, FacebookService, MultiStreamService and
 * YouTubeService, which LiveStreamService code reaches as LiveStreamService; variant picks the
 * concrete service that this is cast to, so a
 * wrong variant fails with a ClassCastException in onCreate.
 */
public abstract class ServiceComponentBase extends LiveStreamService implements dw.c_2 {
    public final int variant;

    /**
     * Volatile, so a component published under the lock is fully visible to threads that read it
     * in z() without locking.
     */
    public volatile bw.j_2 component;
    /**
     * Set before injection, so a repeated onCreate skips injection and only runs super.onCreate().
     */
    public boolean injected;
    /**
     * Monitor guarding the one-time creation of component.
     */
    public final Object lock;

    public ServiceComponentBase(int variant) {
        this.variant = variant;
        this.lock = new Object();
        this.injected = false;
    }

    @Override
    public final void onCreate() {
        switch (this.variant) {
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    FacebookService service = (FacebookService) this;
                    SessionComponent sessionComponent = (SessionComponent) (ServiceMarker2) z();
                    // Fields are filled before super.onCreate(), so they are already set when the
                    // base class's onCreate runs.
                    service.settings = sessionComponent.appComponent.sharedPrefsStore.get();
                    service.reminders = sessionComponent.appComponent.cacheStore.get();
                    // Obtained but not kept
                    sessionComponent.appComponent.preferenceStore.get();
                    service.facebookApi = new FacebookLiveApi(sessionComponent.appComponent.sessionStore.get(), sessionComponent.appComponent.sharedPrefsStore.get());
                }
                super.onCreate();
                break;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    MultiStreamService service2 = (MultiStreamService) this;
                    SessionComponent sessionComponent = (SessionComponent) (MultiStreamServiceComponent) z();
                    service2.settings = sessionComponent.appComponent.sharedPrefsStore.get();
                    service2.reminders = sessionComponent.appComponent.cacheStore.get();
                    // Obtained but not kept
                    sessionComponent.appComponent.preferenceStore.get();
                    service2.twitchAuth = new TwitchAuthManager(sessionComponent.appComponent.sessionStore.get(), sessionComponent.appComponent.adSession.get());
                    service2.facebookApi = new FacebookLiveApi(sessionComponent.appComponent.sessionStore.get(), sessionComponent.appComponent.sharedPrefsStore.get());
                    // Gets its own session from newSession() rather than from a store.
                    service2.session = sessionComponent.newSession();
                    service2.taskHandler = new TaskHandler(sessionComponent.appComponent.application.get(), sessionComponent.appComponent.destinationStore.get());
                }
                super.onCreate();
                break;
            default:
                if (!this.injected) {
                    this.injected = true;
                    YouTubeService service3 = (YouTubeService) this;
                    SessionComponent sessionComponent = (SessionComponent) (YouTubeServiceComponent) z();
                    service3.settings = sessionComponent.appComponent.sharedPrefsStore.get();
                    service3.reminders = sessionComponent.appComponent.cacheStore.get();
                    // Obtained but not kept
                    sessionComponent.appComponent.preferenceStore.get();
                    service3.session = sessionComponent.newSession();
                }
                super.onCreate();
                break;
        }
    }

    @Override
    public final Object z() {
        switch (this.variant) {
            case 0:
                // Double-checked locking: the unlocked check skips the monitor once the component
                // exists. The second check, under the lock, stops two threads that both saw null
                // from each building a component. All three branches are identical.
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = new bw.j_2(this);
                        }
                    }
                }
                // Delegates to the component's own z() on every call; onCreate casts that result
                // to SessionComponent.
                return this.component.z();
            case 1:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = new bw.j_2(this);
                        }
                    }
                }
                return this.component.z();
            default:
                if (this.component == null) {
                    synchronized (this.lock) {
                        if (this.component == null) {
                            this.component = new bw.j_2(this);
                        }
                    }
                }
                return this.component.z();
        }
    }
}
