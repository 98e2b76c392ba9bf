package playback;

/**
 * Stands in for the ad SDK's (BidMachine's) shaded player command set: no command is available.
 */
public class PlaybackOptions {
    public boolean supports(int command) {
        return false;
    }
}
