// Stand-in for a media3 player's audio session event under a project name (bundled in an ad SDK, not served): the
// session id and the track type it is for.
package events;

public final class SessionIdEvent {
    public final int sessionId;
    public final int trackType;

    public SessionIdEvent(int sessionId, int trackType) {
        this.sessionId = sessionId;
        this.trackType = trackType;
    }
}
