package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.R;

/** One preset tile of the RTMP destinations sheet (rtmp.preset.PresetSheetFragment). */
public final class ItemRtmpPresetTileBinding implements ViewBinding {
    @NonNull public final LinearLayout tile;
    @NonNull public final FrameLayout iconTile;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;

    private ItemRtmpPresetTileBinding(View root) {
        tile = (LinearLayout) root;
        iconTile = root.findViewById(R.id.rtmpTileIconBox);
        ivIcon = root.findViewById(R.id.rtmpTileIcon);
        tvName = root.findViewById(R.id.rtmpTileName);
    }

    @NonNull
    public static ItemRtmpPresetTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_rtmp_preset_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemRtmpPresetTileBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return tile;
    }
}
