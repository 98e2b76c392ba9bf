/*
 * Routes a tap in the main navigation drawer to an action by menu item id. The actions are mail
 * feedback, YouTube login, the legal pages, the VIP screen, YouTube video management or
 * scheduling, the local recording settings, the recorder's store listing, and sharing the app. The
 * YouTube management and scheduling items need a signed-in Google account; without one they launch
 * the sign-in intent with request code 1995, and the activity gets the result. Every path,
 * including an id that matches no branch, closes the drawer and returns false.
 */
package app.live.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.app.ShareCompat;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.ConfigActivity;
import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.dalnetix.lily.live.activities.VipComposeActivity;
import com.dalnetix.lily.live.activities.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import alerts.AlertHelper;

import app.live.dialog2.YoutubeDeviceCodeDialog;

import app.schedule.ScheduleFormFragment;

import app.graphics.blend.ToastHelper;

public final class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public MainNavigationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MainActivity mainActivity = this.activity;
        if (itemId == R.id.feedback) {
            // SENDTO with a bare mailto URI limits the chooser to mail apps; the address, subject
            // and empty body are passed as extras.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@app.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "Streaming App");
            intent.putExtra("android.intent.extra.TEXT", "");
            mainActivity.startActivity(Intent.createChooser(intent, ""));
        } else if (itemId == R.id.switch_channel_youtube) {
            // The checks run in order: network first, then overlay permission only in screen mode,
            // then an active screen broadcast. The device code dialog opens only when all of them
            // pass.
            if (!ToastHelper.isNetworkAvailable(mainActivity)) {
                ToastHelper.show(mainActivity, mainActivity.getResources().getString(R.string.check_network));
            } else if (mainActivity.preferences.getString("LIVE_MODE", "CAMERA LIVE").equals("SCREEN LIVE") && !MainActivity.canDrawOverlay(mainActivity)) {
                // Opens the overlay settings for this package with request code 2000, so the
                // activity can see when the user returns.
                mainActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + mainActivity.getPackageName())), 2000);
            } else if (mainActivity.billingManager.screenBroadcastOn) {
                AlertHelper.show(mainActivity, mainActivity.getString(R.string.screen_broadcast_on_message));
            } else {
                new YoutubeDeviceCodeDialog(mainActivity, mainActivity.preferences).show();
            }
        } else if (itemId == R.id.privacy_policy) {
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/privacy-policy.html")));
        } else if (itemId == R.id.term) {
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/term-of-service.html")));
        } else if (itemId == R.id.remove_ads) {
            mainActivity.startActivity(new Intent(mainActivity, VipComposeActivity.class));
        } else if (itemId == R.id.manage_youtube) {
            // A null account means no one is signed in, so the user is sent to sign in instead of
            // the manager screen.
            if (mainActivity.billingManager.getAccount() != null) {
                mainActivity.startActivity(new Intent(mainActivity, ManageYouTubeVideo.class));
            } else {
                mainActivity.startActivityForResult(mainActivity.billingManager.createSignInIntent(), 1995);
            }
        } else if (itemId == R.id.config) {
            Intent intent2 = new Intent(mainActivity, ConfigActivity.class);
            // RECORD_LOCAL is passed as the SERVER extra, the same value the screen streaming
            // service is started with.
            intent2.putExtra("SERVER", "RECORD_LOCAL");
            mainActivity.startActivity(intent2);
        } else if (itemId == R.id.promoteApp) {
            // The market scheme needs a store app to handle it; if none does,
            // ActivityNotFoundException falls back to the web listing.
            try {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.recorder")));
            } catch (ActivityNotFoundException ignored) {
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.recorder")));
            }
        } else if (itemId == R.id.share_app) {
            // The shared text is a store link built from this app's own package name.
            new ShareCompat.IntentBuilder(mainActivity).setType("text/plain").setChooserTitle("Chooser")
                    .setText("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()).startChooser();
        } else if (itemId == R.id.schedule_youtube) {
            if (mainActivity.billingManager.getAccount() != null) {
                new ScheduleFormFragment().show(mainActivity.getSupportFragmentManager(), "ScheduleLiveDialog");
            } else {
                mainActivity.startActivityForResult(mainActivity.billingManager.createSignInIntent(), 1995);
            }
        }
        // This is reached after every branch, so the drawer always closes, even for an unknown id.
        mainActivity.drawerLayout.closeDrawers();
        // Returning false means the tapped item is not shown as the checked one.
        return false;
    }
}
