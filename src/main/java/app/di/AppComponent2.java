package app.di;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dalnetix.lily.live.Application;

import app.kick.TokenManager;
import app.kick.TokenStore;
import app.streaming.ProcessLifecycleObserver;
import app.streaming.SettingsStore;
import app.streaming.UserModelHolder;

import net.openid.appauth.AuthorizationService;

import java.util.Collections;
import java.util.Set;

import dagger.Lazy;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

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

    /** The process lifecycle observer, made once (the screens ask for it for its registration). */
    public final Provider<ProcessLifecycleObserver> preferenceStore;

    public AppComponent2(Application app) {
        this.application = InstanceFactory.create(app);
        this.sharedPreferences = DoubleCheck.provider(
                () -> PreferenceManager.getDefaultSharedPreferences(application.get()));
        this.sharedPrefsStore = DoubleCheck.provider(() -> new SettingsStore(sharedPreferences.get()));
        this.adSession = DoubleCheck.provider(() -> new AuthorizationService(application.get()));
        this.sessionStore = DoubleCheck.provider(() -> new UserModelHolder(sharedPrefsStore.get()));
        this.tokenRepository = DoubleCheck.provider(() -> new TokenManager(new TokenStore(sharedPreferences.get())));
        this.preferenceStore = DoubleCheck.provider(() -> new ProcessLifecycleObserver(application.get()));
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences.get();
    }

    /** Fills the Application's injected fields (the generated Application injector's work). */
    public void injectApplication(Application app) {
        app.setSharedPreferencesImp((Lazy) DoubleCheck.lazy(sharedPrefsStore));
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
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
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
    }
}
