package ads.listeners;

/**
 * The full-screen ad's session events, on top of the common ad events; CompositeFullscreenListener fans them out.
 */
public interface AdSessionCallbacks extends AdEventListener {
    void onSkipped();

    void onProgress(float progress);

    void onFullscreenOpened();

    void onFullscreenClosed();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlaybackResumed();

    void onPlaybackCompleted();

    void onVolumeChanged(float fromVolume, float toVolume);
}
