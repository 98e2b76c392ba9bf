package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalnetix.lily.live.R;

/**
 * The views of the RTMP preset setup screen (RtmpPresetSetupActivity and its RtmpPresetEditor):
 * the server and key fields with their hint lines and actions, the option values and save.
 */
public final class RtmpPresetSetupBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final View btnBack;
    /** The scrolling form; its context is the editor's. */
    @NonNull public final LinearLayout content;
    @NonNull public final View serverField;
    @NonNull public final EditText serverInput;
    @NonNull public final ImageView serverLock;
    @NonNull public final TextView serverPaste;
    @NonNull public final TextView serverHint;
    @NonNull public final TextView serverHintAction;
    @NonNull public final View keyField;
    @NonNull public final EditText keyInput;
    @NonNull public final ImageView keyEye;
    @NonNull public final TextView keyHint;
    @NonNull public final TextView keyHintAction;
    @NonNull public final TextView orientationValue;
    @NonNull public final TextView resolutionValue;
    @NonNull public final TextView btnSave;

    private RtmpPresetSetupBinding(View root) {
        rootView = (LinearLayout) root;
        btnBack = find(root, R.id.btnBack);
        content = find(root, R.id.rtmpContent);
        serverField = find(root, R.id.rtmpServerField);
        serverInput = find(root, R.id.rtmpServerInput);
        serverLock = find(root, R.id.rtmpServerLock);
        serverPaste = find(root, R.id.rtmpServerPaste);
        serverHint = find(root, R.id.rtmpServerHint);
        serverHintAction = find(root, R.id.rtmpServerHintAction);
        keyField = find(root, R.id.rtmpKeyField);
        keyInput = find(root, R.id.rtmpKeyInput);
        keyEye = find(root, R.id.rtmpKeyEye);
        keyHint = find(root, R.id.rtmpKeyHint);
        keyHintAction = find(root, R.id.rtmpKeyHintAction);
        orientationValue = find(root, R.id.rtmpOrientationValue);
        resolutionValue = find(root, R.id.rtmpResolutionValue);
        btnSave = find(root, R.id.rtmpSave);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }

    @NonNull
    public static RtmpPresetSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return new RtmpPresetSetupBinding(inflater.inflate(R.layout.activity_rtmp_preset_setup, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
