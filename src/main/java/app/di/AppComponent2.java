package app.di;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dalnetix.lily.live.Application;

import app.streaming.SettingsStore;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The singleton component: one per Application, it holds the app-wide bindings that screens and
 * the other components read.
 */
public final class AppComponent2 {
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
}
