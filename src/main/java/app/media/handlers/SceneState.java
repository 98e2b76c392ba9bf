package app.media.handlers;

import android.graphics.Bitmap;

import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme;

/**
 * Mutable state handed to SceneDrawer.draw; fields are public and set by callers.
 */
public final class SceneState {
    public String label;
    public String name;
    public boolean selected;
    public PipCorner layer;
    public long startTime;
    public float[] radii;
    public float centerX, centerY;
    public float offsetX, offsetY;
    public Bitmap background, foreground;
    public SceneTheme theme;
    /** The channel the live goes to (the Twitch audio screen's channel name); null when none. */
    public String channel;
}
