/*
 * Holds the app's account state for Google sign-in, Restream, Twitch and Play Billing, and runs
 * the network calls around them. The static YouTube helpers each wrap a Callable task in an RxJava
 * Observable that runs on an io thread and delivers its result through a ListenerAdapter on the
 * main thread. The Restream calls build their address from restreamApi. Apart from the token
 * refresh and the server list, they read the access token from restream, so restream must be set
 * first. As the billing listener, the class acknowledges completed purchases and records the
 * ADS_KEY flag in prefs.
 */
package app.streaming;

import android.content.Intent;
import android.content.SharedPreferences;
import app.restream.LiveStreamRepository;
import android.util.Log;

import com.dalnetix.lily.live.Application;
import com.dalnetix.lily.live.Givens;
import com.dalnetix.lily.live.model.ReStream;
import com.dalnetix.lily.live.model.RestreamIngests;
import com.dalnetix.lily.live.model.RestreamProfile;
import com.dalnetix.lily.live.model.RestreamStreamKey;
import com.dalnetix.lily.live.model.SelectedIngest;
import com.dalnetix.lily.live.model.TwitchAccount;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.youtube.YouTube;
import com.google.gson.internal.$Gson$Types;

import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder;
import app.network2.HttpRequestBuilder2;
import app.ads.callbacks.MultiRoleHandler;
import errors.AuthError;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import listeners.AuthCallback;
import app.ui6.StringHelpers;
import request.JsonRequest;
import request.RequestBuilder;
import request.ResponseObservable;
import request.UrlRequestBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import source.SampleStreamWrapper;
import source.TrackGroupList;

public final class AccountManager2 implements PurchasesUpdatedListener, BillingClientStateListener {
    public Application app;
    /**
     * Cached by getAccount; once it is non-null, it is returned without asking GoogleSignIn again.
     */
    public GoogleSignInAccount account;
    public BillingClient billingClient;
    public boolean billingReady;
    /**
     * Preferences that hold the Restream refresh token, the ADS_KEY flag and an optional override
     * of the Restream API address.
     */
    public SharedPreferences prefs;
    /**
     * Current Restream tokens. setRestream keeps the refresh token in prefs, and
     * loadRestreamIngests dereferences this field, so it must be non-null before that call.
     */
    public ReStream restream;
    /**
     * Filled asynchronously by setRestream once the profile request answers; until then it keeps
     * whatever value it had.
     */
    public RestreamProfile restreamProfile;
    public String pendingState;
    public TwitchAccount twitchAccount;
    /** Whether a screen broadcast runs now: the older main screen starts no second one while it does. */
    public boolean screenBroadcastOn;
    /** The Twitch sign-in's access token of the older main screen; null while signed out. */
    public String accessToken;
    /** The screen waiting on a pending result; a camera screen clears it when it cancels, so a late result is not delivered. */
    public VideoListCallback callback;
    /** The YouTube camera screen's broadcast (JSON) kept while it pauses, so a later screen can offer to continue it; null when there is none. */
    public String broadcastJson;
    /**
     * The media3 HLS period R8 merged into this class (its roles in app.dispatch5.TaggedDispatcher): the wrappers still
     * preparing, the wrappers, and their track groups combined once all are prepared.
     */
    public int pendingPrepareCount;
    public List<SampleStreamWrapper> wrappers = new ArrayList<>();
    public TrackGroupList trackGroups;

    /**
     * Runs the AdRequestLoadTask off the main thread and hands its result or error to callback
     * through ListenerAdapter with code 2. The five static helpers pass codes 0 to 3, and the two
     * query methods both use 3.
     */
    public static void updateVideoDetails(final YouTube youTube, final String videoId, final String title, final String description, final String scheduledStart, final String scheduledEnd, final VideoListCallback callback) {
        final AdRequestLoadTask request = new AdRequestLoadTask(youTube, title, videoId, description, scheduledStart, scheduledEnd);
        Observable.fromCallable(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListenerAdapter(callback, 2));
    }

    public static void pollVideoStatus(final YouTube youTube, final String videoId, final VideoListCallback callback) {
        final YouTubeFetchTask task = new YouTubeFetchTask(youTube, videoId, 0);
        // The delay sits after fromCallable, so the fetch runs at once on an io thread. Only its
        // result then waits 500 ms on the computation scheduler before reaching the main thread,
        // while an error passes through without the delay.
        Observable.fromCallable(task).delay(500L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListenerAdapter(callback, 0));
    }

    public static void updateAndCacheVideo(final YouTube youTube, final String videoId, final String title, final String description, final String thumbnailUrl, final VideoListCallback callback, final File cacheFile) {
        final CachedVideoLoad request = new CachedVideoLoad(youTube, title, videoId, description, thumbnailUrl, cacheFile);
        Observable.fromCallable(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListenerAdapter(callback, 1));
    }

    /**
     * Uses the same task mode (2) and adapter code (3) as queryChannelList, so the two methods
     * issue the same request for streamKey.
     */
    public static void queryVideoList(final YouTube youTube, final String streamKey, final VideoListCallback callback) {
        Observable.fromCallable(new YouTubeFetchTask(youTube, streamKey, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListenerAdapter(callback, 3));
    }

    public static void queryChannelList(final YouTube youTube, final String streamKey, final VideoListCallback callback) {
        Observable.fromCallable(new YouTubeFetchTask(youTube, streamKey, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ListenerAdapter(callback, 3));
    }

    /**
     * Returns null when nobody is signed in; in that case the lookup is repeated on the next call
     * rather than cached.
     */
    public final GoogleSignInAccount getAccount() {
        if (this.account == null) {
            this.account = GoogleSignIn.getLastSignedInAccount(this.app);
        }
        return this.account;
    }

    public final Intent createSignInIntent() {
        // Besides email and profile, asks for the youtube scope, which the YouTube Data API
        // requests need.
        final GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().requestScopes(new Scope("https://www.googleapis.com/auth/youtube")).build();
        return GoogleSignIn.getClient(this.app, build).getSignInIntent();
    }

    /** Restream's API address: the setting LiveStreamRepository.KEY_API_URL, else Restream's own. */
    private String restreamApi() {
        final String api = this.prefs.getString(LiveStreamRepository.KEY_API_URL, null);
        // For example, with no stored value, refreshAccessToken posts to the default host's
        // /oauth/token path.
        return api != null ? api : "https://api.restream.io";
    }

    public final void refreshAccessToken(final StatusListener listener, final String refreshToken) {
        // Sends an OAuth refresh_token grant as a form body with the app's client credentials. The
        // reply or any error goes to MultiRoleHandler, which is given both this manager and
        // listener.
        final HttpRequestBuilder2 request = new HttpRequestBuilder2(restreamApi() + "/oauth/token");
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        request.formData.put("grant_type", "refresh_token");
        request.formData.put("refresh_token", refreshToken);
        request.formData.put("client_id", Givens.restreamClientId);
        request.formData.put("client_secret", Givens.restreamClientSecret);
        new HttpClient2(request).enqueue(new MultiRoleHandler(this, listener));
    }

    public final void loadRestreamIngests(final StatusListener listener, final boolean startStreaming) {
        // The first of three requests fetches the server list, parsed as a List of
        // RestreamIngests; unlike the other two, it carries no Authorization header.
        final JsonRequest jsonRequest = new JsonRequest(new UrlRequestBuilder(restreamApi() + "/v2/server/all"));
        jsonRequest.responseType = $Gson$Types.newParameterizedTypeWithOwner(null, List.class, RestreamIngests.class);
        jsonRequest.parseMode = 7;
        final ResponseObservable build = RequestBuilder.buildRequest(jsonRequest);
        Log.d("Test", "access token: <redacted>");
        // This request and the next one dereference restream, so calling this method while
        // restream is null throws before anything is sent.
        final HttpRequestBuilder urlRequestBuilder = new UrlRequestBuilder(restreamApi() + "/v2/user/ingest");
        urlRequestBuilder.addHeader("Authorization", "Bearer " + this.restream.getAccess_token());
        final JsonRequest jsonRequest2 = new JsonRequest(urlRequestBuilder);
        jsonRequest2.responseType = SelectedIngest.class;
        jsonRequest2.parseMode = 7;
        final ResponseObservable build2 = RequestBuilder.buildRequest(jsonRequest2);
        final HttpRequestBuilder urlRequestBuilder2 = new UrlRequestBuilder(restreamApi() + "/v2/user/streamKey");
        urlRequestBuilder2.addHeader("Authorization", "Bearer " + this.restream.getAccess_token());
        final JsonRequest jsonRequest3 = new JsonRequest(urlRequestBuilder2);
        jsonRequest3.responseType = RestreamStreamKey.class;
        jsonRequest3.parseMode = 7;
        final ResponseObservable build3 = RequestBuilder.buildRequest(jsonRequest3);
        // zip waits until all three responses have arrived and hands them together to
        // IngestUrlResolver, which yields the ingest URL. If any one request fails, no URL is
        // produced and the error path runs instead.
        final Observable ingestSingle = Observable.zip(build, build2, build3, new IngestUrlResolver(0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The resolved URL goes to onStatusChanged together with the caller's startStreaming flag
        // unchanged. A failure is recorded in Crashlytics and its message is passed to onMessage.
        ingestSingle.subscribe(url -> listener.onStatusChanged((String) url, startStreaming), error -> {
            FirebaseCrashlytics.getInstance().recordException((Throwable) error);
            listener.onMessage(((Throwable) error).getMessage());
        });
    }

    /**
     * A non-null value persists its refresh token and starts a profile fetch, while null removes
     * the stored token.
     */
    public final void setRestream(final ReStream restream) {
        final SharedPreferences sharedPreferences = this.prefs;
        this.restream = restream;
        if (restream != null) {
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("KEY_RESTREAM_REFRESH_TOKEN", restream.getRefresh_token());
            edit.apply();
            final HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(restreamApi() + "/v2/user/profile");
            httpRequestBuilder.addHeader("Authorization", "Bearer " + this.restream.getAccess_token());
            new HttpClient2(httpRequestBuilder).enqueue(new AuthCallback() {
                @Override
                public void onResponse(final JSONObject response) {
                    restreamProfile = new Gson().fromJson(response.toString(), RestreamProfile.class);
                }

                @Override
                public void onError(final AuthError error) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
            return;
        }
        // Writing null for a key removes it, so a later getString for it returns the caller's
        // default.
        sharedPreferences.edit().putString("KEY_RESTREAM_REFRESH_TOKEN", null).apply();
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingServiceDisconnected() {
        Log.d("com.dalnetix.lily.live.activities.main.MainActivity", "onBillingServiceDisconnected: ");
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public final void onPurchasesUpdated(final BillingResult billingResult, final List purchases) {
        if (billingResult == null) {
            Log.wtf("com.dalnetix.lily.live.activities.main.MainActivity", "onPurchasesUpdated: null BillingResult");
            return;
        }
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        Log.d("com.dalnetix.lily.live.activities.main.MainActivity", "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        if (responseCode == 0) {
            if (purchases == null) {
                Log.d("com.dalnetix.lily.live.activities.main.MainActivity", "onPurchasesUpdated: null purchase list");
                return;
            }
            final Iterator it = purchases.iterator();
            while (it.hasNext()) {
                final Purchase purchase = (Purchase) it.next();
                // State 1 is PURCHASED; pending or unspecified purchases are skipped and grant
                // nothing.
                if (purchase.getPurchaseState() != 1) {
                    continue;
                } else {
                    // For an unacknowledged purchase, ADS_KEY is set only in the acknowledgement
                    // callback and only if that callback reports success. An already acknowledged
                    // purchase sets the flag at once.
                    if (!purchase.isAcknowledged()) {
                        final AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        this.billingClient.acknowledgePurchase(build, (AcknowledgePurchaseResponseListener) result -> {
                            if (result.getResponseCode() == 0) {
                                StringHelpers.storeBooleanAsync(this.prefs, "ADS_KEY", true);
                            }
                        });
                        continue;
                    }
                    StringHelpers.storeBooleanAsync(this.prefs, "ADS_KEY", true);
                }
            }
        } else if (responseCode != 1) {
            if (responseCode != 5) {
                if (responseCode != 7) {
                    return;
                }
                Log.i("com.dalnetix.lily.live.activities.main.MainActivity", "onPurchasesUpdated: The user already owns this item");
            } else {
                Log.e("com.dalnetix.lily.live.activities.main.MainActivity", "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
            }
        } else {
            Log.i("com.dalnetix.lily.live.activities.main.MainActivity", "onPurchasesUpdated: User canceled the purchase");
        }
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingSetupFinished(final BillingResult billingResult) {
        // Only logs the outcome: it neither sets billingReady nor queries purchases.
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();
        Log.d("com.dalnetix.lily.live.activities.main.MainActivity", "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode == 0) {
            if (!this.billingClient.isReady()) {
                Log.e("com.dalnetix.lily.live.activities.main.MainActivity", "queryPurchases: BillingClient is not ready");
            }
            Log.d("com.dalnetix.lily.live.activities.main.MainActivity", "queryPurchases: SUBS");
        }
    }
}
