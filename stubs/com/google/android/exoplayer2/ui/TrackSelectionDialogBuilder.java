// Stand-in for ExoPlayer 2's track selection dialog builder (the player is not served on Maven Central): b is its
// compiled positive-button step (DialogClickListener kind 2). With no player here it applies nothing.
package com.google.android.exoplayer2.ui;

import android.content.DialogInterface;

public class TrackSelectionDialogBuilder {
    public static void b(TrackSelectionDialogBuilder builder, TrackSelectionView view, DialogInterface dialog, int which) {
    }
}
