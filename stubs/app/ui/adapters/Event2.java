package app.ui.adapters;

import android.content.Context;

import playback.PlaybackOptions;

/**
 * Stands in for the ad SDK's (BidMachine's) shaded player control view, the host of ChatAdapter's
 * mode 0 settings list: only the members ChatAdapter reads. No such view is ever made here.
 */
public class Event2 {
    public Context context;
    public PlaybackOptions playbackOptions;
}
