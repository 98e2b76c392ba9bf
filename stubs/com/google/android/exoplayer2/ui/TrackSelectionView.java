// Stand-in for ExoPlayer 2's track selection view (the player is not served on Maven Central): only the type the
// track dialog's positive button (DialogClickListener kind 2) hands on.
package com.google.android.exoplayer2.ui;

public class TrackSelectionView {}
