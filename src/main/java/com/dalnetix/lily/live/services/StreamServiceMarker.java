package com.dalnetix.lily.live.services;

/** A service entry point of the service component (app.di.SessionComponent); it declares no member. */
public interface StreamServiceMarker {
}
