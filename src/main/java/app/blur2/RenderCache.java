/*
 * Holder for render state; volatile makes each field's latest write visible across threads, but
 * the fields change one by one, not together.
 */
package app.blur2;

import settings.ListenerConfig;

import java.util.List;

import render.SurfaceCallback;

public final class RenderCache {
    public volatile List<SurfaceCallback> items;
    public volatile SurfaceCallback source;
    public volatile ListenerConfig config;
    public volatile FillMode tracker;
    public volatile ScreenSize screenSize;
}
