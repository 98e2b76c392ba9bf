/*
 * Callbacks for playing, removing or selecting a RecordingPart, raised by ItemClickListener.
 */
package app.items;

import app.recording.state.RecordingPart;

public interface ItemCallback {
    public void onItemPlay(RecordingPart video, Long time, Integer type);

    void onItemRemove(RecordingPart video);

    void onItemSelect(RecordingPart video);
}
