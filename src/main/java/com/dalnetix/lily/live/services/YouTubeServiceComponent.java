package com.dalnetix.lily.live.services;

/** YouTubeService's entry point of the service component (app.di.SessionComponent); it declares no member. */
public interface YouTubeServiceComponent {
}
