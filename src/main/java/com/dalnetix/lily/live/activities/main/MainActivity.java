/*
 * Runs the home screen, where a toolbar spinner picks a live mode ("CAMERA LIVE", "SCREEN LIVE" or
 * "MP4 FILE LIVE") and a grid lists entries backed by the adapter; sign-in results and taps then
 * start the matching activity or service. onCreate takes the billing manager, preferences and
 * session object from the app component and connects the billing client, which onDestroy closes.
 * onActivityResult first passes every result to the Facebook callback manager, then routes Google
 * results (codes 0 and 5000) by the spinner's current text. onResume and onPolicyAgreed request
 * audio and camera permissions, and onRequestPermissionsResult can finish the activity when they
 * are denied.
 */
package com.dalnetix.lily.live.activities.main;

import app.streaming.AccountManager2;
import app.streaming.BroadcastRepository;

import alerts.AlertHelper;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalnetix.lily.live.Application;
import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity;
import com.dalnetix.lily.live.activities.camera.RecordLocalActivity;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.activities.mp4.Mp4FacebookActivity;
import com.dalnetix.lily.live.activities.mp4.YoutubeMp4Activity;
import com.dalnetix.lily.live.services.CircularRecorderService;
import com.dalnetix.lily.live.services.DefaultRecorderService;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.TabBarService;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.materialspinner.MaterialSpinner;


import app.di.AppComponent2;

import app.live.dialog2.AskDrawOverlayDialogFragment;
import app.live.dialog2.FacebookLivePolicyDialog;
import app.live.dialog2.FbPageSelectDialog;
import app.live.dialog2.PolicyAgreeListener;
import app.live.dialog2.ResultCallback;

import app.garvavex.DeviceUtils;

import es.dmoral.toasty.Toasty;

import provider.ComponentProvider2;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.ads.tasks.DialogDismissListener;

import app.live.menu.MainDialogClickListener;
import app.live.menu.FacebookLoginCallback;
import app.live.menu.MainNavigationListener;
import app.live.menu.MenuItemClickListener;
import app.live.menu.PageAccountsCallback;
import app.ads.bridge.AdBridge;
import app.live.menu.RemoveAdsClickListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import app.accounts.ui.FacebookShareCallback;
import app.accounts.ui.ServerListAdapter;

import app.ui6.StringHelpers;

import app.graphics.blend.ToastHelper;

import tooltips.GuideTooltip;

public class MainActivity extends AppCompatActivity implements FacebookShareCallback, ResultCallback, PolicyAgreeListener {
    /**
     * Request code used for the Google sign-in result; onActivityResult tests for the same value,
     * 0, as a literal.
     */
    public static final int REQUEST_SIGN_IN;
    public GridView gridView;
    /**
     * Every routing decision reads this spinner's selected item text and tests it with contains,
     * so the item strings set in onCreate must match the literals checked elsewhere.
     */
    public MaterialSpinner modeSpinner;
    public AppCompatImageView iconView;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    /**
     * Shared with the adapter as its account store, and holds the Google account, the billing
     * client and the screenBroadcastOn flag that blocks a second screen broadcast.
     */
    public AccountManager2 billingManager;
    public SharedPreferences preferences;
    public BroadcastRepository sessionManager;
    /**
     * Must receive every activity result, otherwise the Facebook login callback registered in
     * onCreate is never invoked.
     */
    public CallbackManagerImpl callbackManager;
    public ServerListAdapter adapter;
    public FbPageSelectDialog dialogHelper;
    public AlertDialog.Builder dialogBuilder;

    static {
        REQUEST_SIGN_IN = 0;
    }

    public MainActivity() {
        new ArrayList<>(Arrays.asList(new String[]{"", "", "", "", "", "", ""}));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dependencies are pulled from the component before super.onCreate and before any view or
        // listener is built, because the adapter and the billing setup below use them.
        AppComponent2 appComponent2 = (AppComponent2) ComponentProvider2.get(this);
        this.billingManager = appComponent2.getAccountManager();
        this.preferences = appComponent2.getSharedPreferences();
        Application app = (Application) appComponent2.application.get();
        this.sessionManager = appComponent2.getAuthService();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.txtVersion)).setText(new StringBuilder().append(getApplicationInfo().labelRes == 0 ? getApplicationInfo().nonLocalizedLabel.toString() : getString(getApplicationInfo().labelRes)).append(" - ").append("8.8.10").toString());
        setSupportActionBar(this.toolbar);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeAsUpIndicator(R.drawable.ic_menu);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.navigation)).setNavigationItemSelectedListener(new MainNavigationListener(this));
        this.iconView = (AppCompatImageView) findViewById(R.id.imgIconToolbar);
        ((AppCompatImageView) findViewById(R.id.iv_remove_ads)).setOnClickListener(new RemoveAdsClickListener(this));
        this.gridView = (GridView) findViewById(R.id.gridview);
        // The activity itself is passed as the adapter's callback, so adapter events reach
        // onFacebookClick.
        this.adapter = new ServerListAdapter(this, this.billingManager, this, this.preferences);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new MenuItemClickListener(this, 0));
        this.callbackManager = new CallbackManagerImpl();
        // Registers the login callback on the manager that onActivityResult feeds; Facebook login
        // results are delivered only through that path.
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
        this.modeSpinner = (MaterialSpinner) this.toolbar.findViewById(R.id.sp_toolbar);
        List<String> modeList = Arrays.asList(new String[]{"CAMERA LIVE", "SCREEN LIVE", "MP4 FILE LIVE"});
        this.modeSpinner.setItems(modeList);
        // Restores the last chosen mode. An empty value (nothing saved) or an unknown string falls
        // to the default case: index 0, camera mode, with the 32dp camera icon instead of the 24dp
        // one.
        String selectedMode = this.preferences.getString("LIVE_MODE", "");
        switch (selectedMode) {
            case "CAMERA LIVE":
                this.iconView.setImageResource(R.drawable.ic_videocam_24);
                this.modeSpinner.setSelectedIndex(0);
                break;
            case "MP4 FILE LIVE":
                this.iconView.setImageResource(R.drawable.ic_movie);
                this.modeSpinner.setSelectedIndex(2);
                break;
            case "SCREEN LIVE":
                this.iconView.setImageResource(R.drawable.ic_airplay_24);
                this.modeSpinner.setSelectedIndex(1);
                break;
            default:
                this.iconView.setImageResource(R.drawable.ic_videocam_32);
                this.modeSpinner.setSelectedIndex(0);
                break;
        }
        this.modeSpinner.setOnItemSelectedListener(new AdBridge(this, 24));
        // Set up the billing client and connect it unless it is already ready
        AccountManager2 manager = this.billingManager;
        // Assigns a fresh client to the manager and tests isReady on it in one expression. Pending
        // purchases are enabled for one-time products, and the manager itself is both the purchase
        // listener and the connection listener.
        if (!(manager.billingClient = BillingClient.newBuilder(this).setListener(manager).enableAutoServiceReconnection()
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()).isReady()) {
            Log.d("com.dalnetix.lily.live.activities.main.MainActivity", "BillingClient: Start connection...");
            manager.billingClient.startConnection(manager);
        }
        // Clears the manager's pendingState once the client has been set up.
        this.billingManager.pendingState = null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown; no items are inflated here, and the toolbar
        // home button is handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AccountManager2 manager = this.billingManager;
        // The connection is ended only when the client reports ready, so a client that never
        // connected is left as it is.
        if (manager.billingClient.isReady()) {
            Log.d("com.dalnetix.lily.live.activities.main.MainActivity",
                    "BillingClient can only be used once -- closing connection");
            manager.billingClient.endConnection();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the request-code checks, so Facebook login results are handled whatever
        // branch follows.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; that case goes to the catch,
                // which falls back to the system account chooser.
                GoogleSignInAccount account = signInTask.getResult(ApiException.class);
                if (account != null) {
                    this.billingManager.account = account;
                    // Once the account is stored, the YouTube service is initialised and the grid
                    // is redrawn from the updated account store. Camera mode launches nothing
                    // here; only screen mode (service with "YOUTUBE_SERVER") and MP4 mode
                    // (activity) continue.
                    this.sessionManager.initYouTubeService();
                    this.adapter.accountStore = this.billingManager;
                    this.adapter.notifyDataSetChanged();
                    if (this.modeSpinner.getItems().get(this.modeSpinner.getSelectedIndex()).toString().contains("SCREEN LIVE")) {
                        startRecordingService("YOUTUBE_SERVER");
                    } else if (this.modeSpinner.getItems().get(this.modeSpinner.getSelectedIndex()).toString().contains("MP4 FILE LIVE")) {
                        startActivity(new Intent(this, YoutubeMp4Activity.class));
                    }
                }
            } catch (ApiException e) {
                FirebaseCrashlytics.getInstance().recordException((Throwable) e);
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                // Offers only "com.google" accounts and always prompts; the chosen account comes
                // back under request code 5000 in the branch below.
                startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 5000);
            }
        } else if (requestCode == 5000) {
            try {
                // -1 is Activity.RESULT_OK; a cancelled chooser shows the sign-in failure alert.
                if (resultCode != -1) {
                    AlertHelper.show(this, getString(R.string.sign_in_failed));
                    return;
                }
                // The chosen account's email is read from the "authAccount" extra and forwarded as
                // "ACCOUNT_EMAIL" to whichever activity or service matches the selected mode.
                String stringExtra = data.getStringExtra("authAccount");
                String mEmail = stringExtra;
                if (stringExtra == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Sign in failed"));
                    AlertHelper.show(this, getString(R.string.sign_in_failed));
                    return;
                } else if (this.modeSpinner.getItems().get(this.modeSpinner.getSelectedIndex()).toString().contains("CAMERA LIVE")) {
                    Intent mainActivity = new Intent(this, YoutubeStreamActivity.class);
                    mainActivity.putExtra("ACCOUNT_EMAIL", mEmail);
                    startActivity(mainActivity);
                } else {
                    if (this.modeSpinner.getItems().get(this.modeSpinner.getSelectedIndex()).toString().contains("SCREEN LIVE")) {
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        if (!canDrawOverlay(this)) {
                            // Without overlay permission the user is sent to the system overlay
                            // settings under code 2000, and nothing is started in this pass; this
                            // method has no branch for 2000.
                            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 2000);
                            return;
                        } else if (this.billingManager.screenBroadcastOn) {
                            AlertHelper.show(this, getString(R.string.screen_broadcast_on_message));
                            return;
                        } else {
                            Intent intent = new Intent(getApplicationContext(), ScreenStreamService.class);
                            intent.putExtra("SERVER", "YOUTUBE_SERVER");
                            intent.putExtra("ACCOUNT_EMAIL", mEmail);
                            // API 26 (Android O) and later require startForegroundService for a
                            // service started from here; older releases use startService.
                            if (currentapiVersion >= 26) {
                                startForegroundService(intent);
                            } else {
                                startService(intent);
                            }
                        }
                    } else if (this.modeSpinner.getItems().get(this.modeSpinner.getSelectedIndex()).toString().contains("MP4 FILE LIVE")) {
                        Intent mainActivity2 = new Intent(this, YoutubeMp4Activity.class);
                        mainActivity2.putExtra("ACCOUNT_EMAIL", mEmail);
                        startActivity(mainActivity2);
                    }
                }
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }
        // Reached only when no branch above returned early; the return paths at the failure alerts
        // and the overlay checks skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFacebookClick(View view) {
        // Without a network connection only a message is shown, and no token or permission check
        // runs.
        if (!ToastHelper.isNetworkAvailable(this)) {
            ToastHelper.showMessage(this, getResources().getString(R.string.check_network));
            return;
        }
        List arrayListModes = this.modeSpinner.getItems();
        String mode = StringHelpers.getSpinnerSelectedText(this.modeSpinner, arrayListModes);
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Logged in means a token exists and is not expired. Permissions are checked on any
        // existing token first, so an expired token that lacks "publish_video" leads to a new
        // login rather than a logout.
        boolean bLoggined = token != null && !token.isExpired();
        if (token != null) {
            Set grantedPermissions = token.getPermissions();
            // A token without "publish_video" triggers a fresh login that asks for all four
            // permissions at once; the result comes back through the callback manager in
            // onActivityResult.
            if (!grantedPermissions.contains("publish_video")) {
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                LoginManager.getInstance().logIn(this, (List) Arrays.asList(new String[]{"publish_video", "pages_show_list", "pages_read_engagement", "pages_manage_posts"}));
                return;
            }
            // If "publish_video" is granted but any page permission is missing, a Graph request
            // for the user's id, name and picture is sent, and PageAccountsCallback receives the
            // mode and the logged-in flag to continue asynchronously.
            if (!grantedPermissions.contains("pages_show_list") || !grantedPermissions.contains("pages_read_engagement")
                    || !grantedPermissions.contains("pages_manage_posts")) {
                AccessToken currentToken = AccessToken.getCurrentAccessToken();
                PageAccountsCallback pageCallback = new PageAccountsCallback(this, mode, bLoggined, 1);
                HttpMethod method = HttpMethod.GET;
                new GraphRequest(currentToken, "/me?fields=id,name,picture", null, method, pageCallback).executeAsync();
                return;
            }
        }
        // Reached with a valid token only when all four permissions are present, or with no token
        // at all, in which case bLoggined is false.
        if (bLoggined) {
            startSelectedLive(mode);
            return;
        }
        try {
            // An expired token is cleared before the tooltip prompts the user to log in again. A
            // null token skips the logout and goes straight to the tooltip.
            if (token != null && token.isExpired()) {
                LoginManager.getInstance().logOut();
            }
            String mTitle = getString(R.string.login);
            String mContent = getString(R.string.instruction_facebook_login);
            GuideTooltip tooltip = new GuideTooltip(this, view);
            tooltip.gravityMode = 1;
            tooltip.dismissMode = 2;
            tooltip.pointerMode = 1;
            float mDensity = getResources().getDisplayMetrics().density;
            tooltip.setTitle(mTitle);
            if (mContent != null) {
                tooltip.setContentText(mContent);
            }
            tooltip.show();
        } catch (Exception e) {
            Toasty.warning(this, "Please click on facebook button below to login", 1, true).show();
        }
    }

    /**
     * Each branch matches by contains on the mode text, so the checks follow the spinner strings;
     * text matching no branch starts nothing.
     */
    public final void startSelectedLive(String mode) {
        if (mode.contains("CAMERA LIVE")) {
            startActivity(new Intent(this, FacebookCameraActivity.class));
        } else if (mode.contains("SCREEN LIVE")) {
            // Unlike the YouTube path, a missing overlay permission here opens an in-app dialog
            // instead of the settings screen.
            if (!canDrawOverlay(this)) {
                new AskDrawOverlayDialogFragment().show(getSupportFragmentManager(), "AskDrawOverlayDialog");
            } else if (this.billingManager.screenBroadcastOn) {
                AlertHelper.show(this, getString(R.string.screen_broadcast_on_message));
            } else {
                startRecordingService("FACEBOOK_SERVER");
            }
        } else if (mode.contains("MP4 FILE LIVE")) {
            startActivity(new Intent(this, Mp4FacebookActivity.class));
        }
    }

    /**
     * Anchors a login tooltip on the grid cell at an adapter position. Only visible cells have
     * child views, so the child index is the position minus the first visible position: with
     * positions 4 to 9 visible, position 6 maps to child 2.
     */
    public final void showLoginTooltip(int position) {
        View targetView;
        int mFirstVisiblePosition = this.gridView.getFirstVisiblePosition();
        int mLastVisiblePosition = this.gridView.getLastVisiblePosition();
        if (position < mFirstVisiblePosition || position > mLastVisiblePosition) {
            // An off-screen position leaves the anchor null; if the tooltip then fails, the catch
            // shows a warning toast.
            targetView = null;
        } else {
            targetView = this.gridView.getChildAt(position - mFirstVisiblePosition);
        }
        try {
            String mTitle = getString(R.string.login);
            String mContent = getString(R.string.click_to_login);
            GuideTooltip tooltip = new GuideTooltip(this, targetView);
            tooltip.gravityMode = 1;
            tooltip.dismissMode = 2;
            tooltip.pointerMode = 1;
            float mDensity = getResources().getDisplayMetrics().density;
            tooltip.setTitle(mTitle);
            if (mContent != null) {
                tooltip.setContentText(mContent);
            }
            tooltip.show();
        } catch (Exception e) {
            Toasty.warning(this, "Please login with this server's account ", 1, true).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.preferences.getBoolean("ADS_KEY", false)) {
            LinearLayout bannerAds = (LinearLayout) findViewById(R.id.layout_ads_container);
        }
        // Re-binds the account store and redraws the grid on every resume, so sign-in changes made
        // in other screens show up.
        this.adapter.accountStore = this.billingManager;
        this.adapter.notifyDataSetChanged();
        // Until "SETUP_USER" is set, only the policy dialog is shown and permission checks wait;
        // agreeing calls onPolicyAgreed, which runs the same checks.
        if (!this.preferences.getBoolean("SETUP_USER", false)) {
            new FacebookLivePolicyDialog(this, this.preferences, this).show();
            return;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. When a rationale is due, the rationale is shown
        // and the method returns, so the camera check below is skipped on that resume.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                ToastHelper.showPermissionRationale(this, "android.permission.RECORD_AUDIO");
                return;
            }
            // Both permissions are asked under code 1001 even when only audio is missing;
            // onRequestPermissionsResult reads both result slots for that code.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 1001);
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                ToastHelper.showPermissionRationale(this, "android.permission.CAMERA");
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 1001);
        }
    }

    @Override
    public final void onComplete() {
        this.adapter.prefs = this.preferences;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Picks how to start the recording service from the "SETTING_MENU_STYLE" preference, and
     * passes the target in "SERVER" in every case.
     */
    public final void startRecordingService(String from) {
        Class<?> cls;
        int mode = this.preferences.getInt("SETTING_MENU_STYLE", 0);
        // Style 0 starts the screen stream service directly and leaves the activity in front.
        if (mode == 0) {
            Intent intent = new Intent(getApplicationContext(), ScreenStreamService.class);
            intent.putExtra("SERVER", from);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } else if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            if (mode == 2) {
                cls = CircularRecorderService.class;
            } else if (mode == 3 || mode == 4) {
                cls = TabBarService.class;
            } else {
                cls = DefaultRecorderService.class;
            }
            Intent intent = new Intent(getApplicationContext(), cls);
            intent.putExtra("SERVER", from);
            if (mode == 4) {
                intent.putExtra("TAB_BAR_IS_VERTICAL", true);
            }
            // Passes the device's safe-area insets so the floating service can place itself around
            // display cutouts.
            intent.putExtra("cutout_safe_area", DeviceUtils.getSafeAreaInsets(this));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            moveTaskToBack(true);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permisions, int[] grandResults) {
        super.onRequestPermissionsResult(requestCode, permisions, grandResults);
        // Code 1000 finishes the activity if its first permission is denied, code 1001 finishes it
        // if either permission is denied, and code 3000 starts local recording only when the first
        // permission is granted.
        if (requestCode != 1000) {
            if (requestCode != 1001) {
                if (requestCode == 3000 && grandResults.length > 0 && grandResults[0] == 0) {
                    List arrayListModes = this.modeSpinner.getItems();
                    // With code 3000 granted, camera mode opens local recording and screen mode
                    // starts the screen service with "RECORD_LOCAL" through startService. MP4 mode
                    // does nothing.
                    if (StringHelpers.spinnerSelectionContains(this.modeSpinner, arrayListModes, "CAMERA LIVE")) {
                        startActivity(new Intent(this, RecordLocalActivity.class));
                        return;
                    } else if (StringHelpers.spinnerSelectionContains(this.modeSpinner, this.modeSpinner.getItems(), "SCREEN LIVE")) {
                        Intent intent = new Intent(getApplicationContext(), ScreenStreamService.class);
                        intent.putExtra("SERVER", "RECORD_LOCAL");
                        startService(intent);
                        return;
                    }
                }
            } else {
                if (grandResults.length > 0 && grandResults[0] != 0) {
                    finish();
                }
                if (grandResults.length > 0 && grandResults[1] != 0) {
                    finish();
                    return;
                }
            }
        } else if (grandResults.length > 0 && grandResults[0] != 0) {
            finish();
        }
    }

    /**
     * Decides whether the app may draw over other apps. On API 27 (O_MR1) and later the system
     * setting is trusted alone.
     */
    public static boolean canDrawOverlay(Context context) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.O_MR1) {
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
            // The settings check can be wrong on older releases, so try adding an overlay view
            try {
                // Probes by adding and at once removing a zero-size view; success means overlays
                // are allowed, and any exception or a missing window manager means they are not.
                WindowManager mgr = (WindowManager) context.getSystemService("window");
                if (mgr == null) {
                    return false;
                }
                View viewToAdd = new View(context);
                // The window type differs from API 26 on, so the probe uses the overlay type valid
                // for the running release.
                int type = 2003;
                if (currentapiVersion >= 26) {
                    type = 2038;
                }
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, type, 24, -2);
                viewToAdd.setLayoutParams(params);
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        } else if (Settings.canDrawOverlays(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called once the policy dialog is accepted; it runs the same audio-then-camera permission
     * checks as onResume, with the same early return when a rationale is shown.
     */
    @Override
    public final void onPolicyAgreed() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                ToastHelper.showPermissionRationale(this, "android.permission.RECORD_AUDIO");
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 1001);
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                ToastHelper.showPermissionRationale(this, "android.permission.CAMERA");
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 1001);
        }
    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // pick one of the two buttons; the system's default back handling is replaced, since super
        // is not called.
        builder.setMessage(getString(R.string.back_dialog_message)).setCancelable(false).setPositiveButton(getString(R.string.yes), new MainDialogClickListener(this, 3)).setNegativeButton(getString(R.string.no), new DialogDismissListener(19));
        builder.create().show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item returns true and is marked handled; only the home button has an action.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }
        // 8388611 is Gravity.START. The home button opens the start-side drawer; openDrawer throws
        // when the layout has none.
        this.drawerLayout.openDrawer(8388611);
        return true;
    }
}
