package com.dalnetix.lily.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.R;
import com.google.android.material.tabs.TabLayout;

import view.RootProvider;

/** The home screen's views (layout activity_home): the tab bar and the container of the tabs. */
public final class ActivityHomeBinding implements ViewBinding, RootProvider {
    public final LinearLayout rootView;
    public final FrameLayout container;
    public final TabLayout tabLayout;

    public ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_home, null, false);
        return new ActivityHomeBinding((LinearLayout) root, root.findViewById(R.id.container),
                root.findViewById(R.id.tabLayout));
    }
}
