/*
 * Handles clicks on the tools screen, chosen by kind. Kind 0 closes the activity; any other kind
 * clears pendingToolId and opens the video picker filtered to video types.
 */
package app.callbacks2;

import android.view.View;

import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity;

public final class ToolsClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoEditToolsActivity activity;

    public ToolsClickListener(VideoEditToolsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        VideoEditToolsActivity videoEditToolsActivity = activity;
        switch (i) {
            case 0: {
                int flag = VideoEditToolsActivity.DEFAULT_FLAG;
                videoEditToolsActivity.finish();
                return;
            }
            case 1: {
                // The pending tool is cleared before picking, so a stale tool cannot follow the new video.
                videoEditToolsActivity.pendingToolId = null;
                videoEditToolsActivity.videoPickerLauncher.launch("video/*", null);
                return;
            }
            default: {
                // Same steps as kind 1, so kinds other than 0 behave alike.
                videoEditToolsActivity.pendingToolId = null;
                videoEditToolsActivity.videoPickerLauncher.launch("video/*", null);
                return;
            }
        }
    }
}
