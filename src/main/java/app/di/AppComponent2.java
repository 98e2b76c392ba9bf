package app.di;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dalnetix.lily.live.Application;

import app.streaming.SettingsStore;

import java.util.Collections;
import java.util.Set;

import dagger.Lazy;
import dagger.hilt.android.flags.FragmentGetContextFix;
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

    public AppComponent2(Application app) {
        this.application = InstanceFactory.create(app);
        this.sharedPreferences = DoubleCheck.provider(
                () -> PreferenceManager.getDefaultSharedPreferences(application.get()));
        this.sharedPrefsStore = DoubleCheck.provider(() -> new SettingsStore(sharedPreferences.get()));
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
}
