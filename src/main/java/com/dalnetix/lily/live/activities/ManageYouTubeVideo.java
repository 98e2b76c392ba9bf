package com.dalnetix.lily.live.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.api.services.youtube.YouTube;

import app.di.AppComponent2;
import app.streaming.AccountManager2;
import provider.ComponentProvider2;

/**
 * The older screens' YouTube broadcast manager, opened (with a Google account signed in) by the older
 * main screen's drawer and server grid, and by P3's schedule form, P5's config screen and P8's
 * recorder menus, all still out. Only the screen and the account pieces its callers read are written
 * here: the signed-in account's manager and its YouTube client. Its broadcast list
 * (app.accounts.ui.BroadcastListAdapter), its play, end and delete steps and its tabs wait with those
 * callers.
 */
public class ManageYouTubeVideo extends AppCompatActivity {
    public AccountManager2 accountManager;
    public YouTube youTube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent2 appComponent = (AppComponent2) ComponentProvider2.get(this);
        this.accountManager = appComponent.getAccountManager();
        this.youTube = appComponent.getAuthService().getYouTubeService();
    }
}
