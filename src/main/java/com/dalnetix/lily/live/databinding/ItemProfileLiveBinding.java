package com.dalnetix.lily.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalnetix.lily.live.R;

/** One past live in the profile's "all lives" sheet (ProfileLiveItemBinder): platform logos, title, subtitle, counts. */
public final class ItemProfileLiveBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final LinearLayout logos;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvSub;
    @NonNull public final TextView tvKpis;

    private ItemProfileLiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout logos, @NonNull TextView tvTitle,
                                   @NonNull TextView tvSub, @NonNull TextView tvKpis) {
        this.rootView = rootView;
        this.logos = logos;
        this.tvTitle = tvTitle;
        this.tvSub = tvSub;
        this.tvKpis = tvKpis;
    }

    @NonNull
    public static ItemProfileLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_profile_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {R.id.logos, R.id.tvTitle, R.id.tvSub, R.id.tvKpis};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        return new ItemProfileLiveBinding((LinearLayout) root, root.findViewById(R.id.logos), root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.tvSub), root.findViewById(R.id.tvKpis));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
