/*
 * Supplies a device identifier in a fixed order: a usable advertising ID from the last provider
 * lookup, then a UUID cached in memory, then one read from private SharedPreferences, and finally
 * a random UUID made when the class loads, which is then saved. initProvider fills the advertising
 * data by trying the two providers in order and keeping the first that returns data, so
 * getAdvertisingId reflects the most recent successful initProvider call. Both methods share state
 * through static fields.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import logging.Logger2;
import app.util3.AndroidUtilsKt;

import java.util.ArrayList;
import java.util.UUID;

public abstract class AdvertisingIdManager {

    /**
     * Created once when the class loads, so every fallback in the same process hands out the same
     * value.
     */
    public static final String sessionId;

    public static final ArrayList<x_2> providers;

    /**
     * Set by the first provider that returns data; after that, only this provider is queried.
     */
    public static x_2 currentProvider;

    public static AdvertisingDataManager.AdvertisingData advertisingData;

    public static String cachedId;

    static {
        sessionId = UUID.randomUUID().toString();
        providers = new ArrayList<>(2);
        providers.add(new y_2());
        providers.add(new z_2());
    }

    public static String getAdvertisingId(Context context) {
        AdvertisingDataManager.AdvertisingData advertisingData = AdvertisingIdManager.advertisingData;
        String id = advertisingData != null ? advertisingData.getId() : null;
        // An empty or all-zero ID is not returned, and the method falls through to the stored
        // UUID.
        if (!TextUtils.isEmpty(id) && !"00000000-0000-0000-0000-000000000000".equals(id)) {
            return id;
        }
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_core_preferences", Context.MODE_PRIVATE);
        cachedId = AndroidUtilsKt.getStringSafe(sharedPreferences, "uuid");
        // Use the stored uuid if present, otherwise store and use the session id
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        cachedId = sessionId;
        // apply() writes in the background; cachedId is already set, so later calls in this
        // process do not depend on the write finishing.
        sharedPreferences.edit().putString("uuid", cachedId).apply();
        return cachedId;
    }

    public static void initProvider(Context context) {
        AdvertisingDataManager.AdvertisingData advertisingData = null;

        // Without a provider yet, the first one that returns data is kept for later calls
        if (currentProvider == null) {
            for (x_2 provider : providers) {
                AdvertisingDataManager.AdvertisingData result = null;
                if (provider.a.get()) {
                    try {
                        result = provider.a(context);
                    } catch (NoClassDefFoundError e) {
                        // A NoClassDefFoundError sets the provider's a flag to false, so it is
                        // never queried again, while any other throwable leaves the provider
                        // eligible on the next call.
                        provider.a.set(false);
                        Logger2.log(e);
                    } catch (Throwable e) {
                        Logger2.log(e);
                    }
                }
                if (result != null) {
                    currentProvider = provider;
                    advertisingData = result;
                    break;
                }
            }
        } else if (currentProvider.a.get()) {
            try {
                advertisingData = currentProvider.a(context);
            } catch (NoClassDefFoundError e) {
                currentProvider.a.set(false);
                Logger2.log(e);
            } catch (Throwable e) {
                Logger2.log(e);
            }
        }
        // A lookup that returns nothing keeps the previous advertising data rather than clearing
        // it.
        if (advertisingData != null) {
            AdvertisingIdManager.advertisingData = advertisingData;
        }
    }
}
