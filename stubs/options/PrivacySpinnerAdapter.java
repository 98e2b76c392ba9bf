// Stand-in for media3-ui's playback speed list (PlayerControlView.PlaybackSpeedAdapter, private to the library), as
// app.ui.MultiClickListener kinds 1 and 4 take it: its control view, the selected row and the speeds. The served
// PlayerControlView runs its own list; no file builds this one.
package options;

public class PrivacySpinnerAdapter {
    public Object host;
    public int selectedIndex;
    public float[] items;
}
