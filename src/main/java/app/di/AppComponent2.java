package app.di;

import rtmp.preset.DestinationStore;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import androidx.preference.PreferenceManager;

import com.dalnetix.lily.live.Application;

import app.kick.HttpClient;
import app.kick.KickHttpTransport;
import app.kick.TokenManager;
import app.live.stream.BillingManager;
import app.kick.TokenStore;
import app.streaming.AccountManager2;
import app.streaming.AccountRepository;
import app.streaming.BroadcastRepository;
import app.streaming.ProcessLifecycleObserver;
import app.streaming.SettingsStore;
import app.streaming.UserModelHolder;

import android.app.Service;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AppAuthConfiguration;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Collections;
import java.util.Set;

import dagger.Lazy;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import app.reminders.ReminderScheduler;

/**
 * The singleton component: one per Application, it holds the app-wide bindings that screens and
 * the other components read. The Application hands it to Hilt's runtime (the Hilt_* bases' component
 * managers) as its generated component.
 */
public final class AppComponent2 implements GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final AppComponent2 self = this;

    /** The Application itself. */
    public final Provider<Application> application;

    /** The app's default preferences, opened once. */
    public final Provider<SharedPreferences> sharedPreferences;

    /** The settings store over those preferences, one per application (the screens' sharedPreferencesImp). */
    public final Provider<SettingsStore> sharedPrefsStore;

    /** The OAuth service the sign-ins run their token requests through. */
    public final Provider<AuthorizationService> adSession;

    /** The signed-in users, one per role. */
    public final Provider<UserModelHolder> sessionStore;

    /** The Kick account's tokens. */
    public final Provider<TokenManager> tokenRepository;

    /** The process lifecycle observer, made once (the screens ask for it for its registration; the Application's loadAdsManager). */
    public final Provider<ProcessLifecycleObserver> preferenceStore;

    /** The network monitor, made once (the start screens ask for it so that it follows the network from the start). */
    public final Provider<AccountRepository> networkMonitor;

    /** The Kick API's HTTP transport (the Kick sign-in's client, injector case 2). */
    public final Provider<HttpClient> apiClient;

    /** The billing manager, one per application (the Application's billingClientWrapper, the billing view model's). */
    public final Provider<BillingManager> mainRepository;

    /** The reminder notifications' scheduler (injected into the splash screen, the camera-live screens and the services). */
    public final Provider<ReminderScheduler> cacheStore;

    /** The saved RTMP destinations over the default preferences, as the RTMP screens open them (the multistream service's). */
    public final Provider<DestinationStore> destinationStore;

    /** The older screens' account manager (Google sign-in, Restream, the billing listener), one per application. */
    public final Provider<AccountManager2> accountManager;

    /** The older screens' broadcast repository over that account manager, one per application. */
    public final Provider<BroadcastRepository> authService;

    public AppComponent2(Application app) {
        this.application = InstanceFactory.create(app);
        this.sharedPreferences = DoubleCheck.provider(
                () -> PreferenceManager.getDefaultSharedPreferences(application.get()));
        this.sharedPrefsStore = DoubleCheck.provider(() -> new SettingsStore(sharedPreferences.get()));
        // Plain http only to a replacement on this machine (the sign-in settings, app.live.stream.GoogleEndpoints), https otherwise.
        this.adSession = DoubleCheck.provider(() -> new AuthorizationService(application.get(), new AppAuthConfiguration.Builder()
                .setConnectionBuilder(uri -> "http".equals(uri.getScheme()) && String.valueOf(uri.getHost()).matches("127(\\.\\d{1,3}){3}|localhost")
                        ? (HttpURLConnection) new URL(uri.toString()).openConnection()
                        : net.openid.appauth.connectivity.DefaultConnectionBuilder.INSTANCE.openConnection(uri)).build()));
        this.sessionStore = DoubleCheck.provider(() -> new UserModelHolder(sharedPrefsStore.get()));
        this.tokenRepository = DoubleCheck.provider(() -> new TokenManager(new TokenStore(sharedPreferences.get())));
        this.preferenceStore = DoubleCheck.provider(() -> new ProcessLifecycleObserver(application.get()));
        this.networkMonitor = DoubleCheck.provider(() -> new AccountRepository(application.get()));
        this.apiClient = DoubleCheck.provider(KickHttpTransport::new);
        this.mainRepository = DoubleCheck.provider(() -> new BillingManager(application.get(), sharedPrefsStore.get()));
        this.cacheStore = DoubleCheck.provider(() -> new ReminderScheduler(application.get(), sharedPrefsStore.get()));
        this.destinationStore = DoubleCheck.provider(() -> new DestinationStore(sharedPreferences.get(), true));
        this.accountManager = DoubleCheck.provider(() -> {
            final AccountManager2 manager = new AccountManager2();
            manager.app = application.get();
            manager.prefs = sharedPreferences.get();
            return manager;
        });
        this.authService = DoubleCheck.provider(
                () -> new BroadcastRepository(application.get(), accountManager.get(), sharedPreferences.get()));
    }

    public AccountManager2 getAccountManager() {
        return accountManager.get();
    }

    public BroadcastRepository getAuthService() {
        return authService.get();
    }

    public AudioManager getAudioManager() {
        return (AudioManager) application.get().getSystemService(Context.AUDIO_SERVICE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences.get();
    }

    /** Fills the Application's injected fields (the generated Application injector's work). */
    public void injectApplication(Application app) {
        app.setSharedPreferencesImp((Lazy) DoubleCheck.lazy(sharedPrefsStore));
        app.setBillingClientWrapper((Lazy) DoubleCheck.lazy(mainRepository));
        app.setLoadAdsManager((Lazy) DoubleCheck.lazy(preferenceStore));
    }

    /** The Google sign-in client of the YouTube account (e-mail, profile and the YouTube scope). */
    public GoogleSignInClient buildGoogleSignInClient() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestProfile().requestScopes(new Scope("https://www.googleapis.com/auth/youtube")).build();
        return GoogleSignIn.getClient(application.get(), options);
    }

    /** The one-tap sign-in client. */
    public SignInClient buildSignInClient() {
        return Identity.getSignInClient(application.get());
    }

    /**
     * The one-tap request: a Google ID token for the app's web client, from any of the device's
     * accounts. Without that client's id (Givens: empty in this source) no ID token can be asked for.
     */
    public BeginSignInRequest buildSignInRequest() {
        String serverClientId = com.dalnetix.lily.live.Givens.googleServerClientId;
        BeginSignInRequest.GoogleIdTokenRequestOptions.Builder idToken = BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(!serverClientId.isEmpty()).setFilterByAuthorizedAccounts(false);
        if (!serverClientId.isEmpty()) {
            idToken.setServerClientId(serverClientId);
        }
        return BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(idToken.build()).build();
    }

    /** The fragments' getContext() fix flags: none is bound, so the fix stays on. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * What Hilt's runtime reads of the singleton component through the Application: this component's
     * entry points plus the retained-component builder, whose Hilt interface (it extends a
     * package-private one) is kept off this class so the Kotlin callers of this class need not see it.
     */
    public final Object hiltEntryPoints = new HiltEntryPoints();

    private final class HiltEntryPoints implements GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return self.getDisableFragmentGetContextFix();
        }

        /** Each activity's retained scope (kept across its re-creations) gets an AppComponent. */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder() {
                @Override
                public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                    return this;
                }

                @Override
                public ActivityRetainedComponent build() {
                    return new AppComponent(self);
                }
            };
        }

        /** Each service gets a service component of its own. */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder() {
                @Override
                public ServiceComponentBuilder service(Service service) {
                    return this;
                }

                @Override
                public ServiceComponent build() {
                    return new SessionComponent(self);
                }
            };
        }
    }
}
