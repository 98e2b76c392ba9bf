/*
 * Holds a SharedPreferences reference per instance, plus one static map shared by all instances.
 */
package app.concurrent;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class PreferencesHolder {

    public SharedPreferences preferences;


    public static final HashMap cache = new HashMap<>();

}
