package screenchat;

/**
 * The YouTube token screen live's viewer-count poll, kept by R8 only as a name: its thread,
 * com.dalnetix.lily.live.activities.screens.ScreenChatPollThread, is named after this class.
 */
public final class ScreenChatPoller {
    private ScreenChatPoller() {
    }
}
