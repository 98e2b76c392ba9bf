package com.dalnetix.lily.live.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.WebViewBinding;
import app.di.AppComponent2;
import app.streaming.AccountManager2;
import app.ui6.StreamLauncher;
import app.ui6.WebViewBindingInflater;
import provider.ComponentProvider2;

/**
 * The older screens' web sign-in, opened by the older main screen's server grid
 * (app.live.menu.MenuItemClickListener) with WEBVIEW_URL, SERVER and LIVE_MODE. It loads the
 * platform's sign-in page; Twitch's implicit grant redirects to http://localhost with the token in
 * the fragment, which is kept (TWITCH_ACCESS_TOKEN and the account manager's accessToken); then
 * app.ui6.StreamLauncher goes on into the live mode asked for.
 */
public class WebviewActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    public AccountManager2 accountManager;
    /** The live mode the sign-in was asked for (LIVE_MODE). */
    public String streamType;
    public String server;
    public WebViewBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent2 appComponent = (AppComponent2) ComponentProvider2.get(this);
        this.preferences = appComponent.getSharedPreferences();
        this.accountManager = appComponent.getAccountManager();
        this.streamType = getIntent().getStringExtra("LIVE_MODE");
        this.server = getIntent().getStringExtra("SERVER");
        this.binding = WebViewBindingInflater.INSTANCE.invoke(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.binding.webView.getSettings().setJavaScriptEnabled(true);
        this.binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onRedirect(request.getUrl());
            }
        });
        String url = getIntent().getStringExtra("WEBVIEW_URL");
        if (url == null) {
            finish();
            return;
        }
        this.binding.webView.loadUrl(url);
    }

    /** Ends the sign-in on the redirect to http://localhost; any other page loads in the web view. */
    public boolean onRedirect(Uri url) {
        if (!"http".equals(url.getScheme()) || !"localhost".equals(url.getHost())) {
            return false;
        }
        if ("TWITCH_SERVER".equals(this.server) && url.getFragment() != null) {
            String token = Uri.parse("http://localhost/?" + url.getFragment()).getQueryParameter("access_token");
            if (token != null) {
                this.accountManager.accessToken = token;
                this.preferences.edit().putString("TWITCH_ACCESS_TOKEN", token).apply();
                // Signed in: the live mode asked for goes on (its screen, or the server picker).
                new StreamLauncher(this).startStream();
                return true;
            }
        }
        finish();
        return true;
    }
}
