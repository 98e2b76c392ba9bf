package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.R;

/** One saved destination row of the RTMP destinations sheet (rtmp.preset.PresetSheetFragment). */
public final class ItemRtmpSavedDestinationBinding implements ViewBinding {
    @NonNull public final LinearLayout rowSaved;
    @NonNull public final FrameLayout iconTile;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvDetail;
    @NonNull public final Button btnLive;

    private ItemRtmpSavedDestinationBinding(View root) {
        rowSaved = (LinearLayout) root;
        iconTile = root.findViewById(R.id.rtmpSavedIconBox);
        ivIcon = root.findViewById(R.id.rtmpSavedIcon);
        tvName = root.findViewById(R.id.rtmpSavedName);
        tvDetail = root.findViewById(R.id.rtmpSavedDetail);
        btnLive = root.findViewById(R.id.rtmpSavedLive);
    }

    @NonNull
    public static ItemRtmpSavedDestinationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rtmp_saved_destination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemRtmpSavedDestinationBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rowSaved;
    }
}
