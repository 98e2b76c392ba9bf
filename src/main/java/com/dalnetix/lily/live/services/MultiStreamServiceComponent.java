package com.dalnetix.lily.live.services;

/** MultiStreamService's entry point of the service component (app.di.SessionComponent); it declares no member. */
public interface MultiStreamServiceComponent {
}
