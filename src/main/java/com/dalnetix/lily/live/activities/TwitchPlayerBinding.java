package com.dalnetix.lily.live.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalnetix.lily.live.R;

/** Views of activity_twitch_player, looked up once (the hand-written shape of app.binding). */
public final class TwitchPlayerBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout header;
    @NonNull public final ImageView btnClose;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView btnSignIn;
    @NonNull public final ImageView btnOpen;
    @NonNull public final ImageView btnCopy;
    @NonNull public final FrameLayout content;
    @NonNull public final WebView webView;
    @NonNull public final ProgressBar pbLoading;
    @NonNull public final FrameLayout fullscreenHost;

    private TwitchPlayerBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.header = root.findViewById(R.id.header);
        this.btnClose = root.findViewById(R.id.btnClose);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.btnSignIn = root.findViewById(R.id.btnSignIn);
        this.btnOpen = root.findViewById(R.id.btnOpen);
        this.btnCopy = root.findViewById(R.id.btnCopy);
        this.content = root.findViewById(R.id.content);
        this.webView = root.findViewById(R.id.webView);
        this.pbLoading = root.findViewById(R.id.pbLoading);
        this.fullscreenHost = root.findViewById(R.id.fullscreenHost);
    }

    @NonNull
    public static TwitchPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return new TwitchPlayerBinding(inflater.inflate(R.layout.activity_twitch_player, null, false));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
