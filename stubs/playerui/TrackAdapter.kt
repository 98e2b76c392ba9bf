// Stand-in for media3's PlayerControlView track selection adapters (private in the served media3-ui): their "auto" and
// "none" rows' clicks are app.ui.DispatchingClickListener kinds 25 and 27.
package playerui

class TrackAdapter(val controls: PlayerControls)
