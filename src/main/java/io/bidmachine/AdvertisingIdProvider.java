/*
 * Defines the base for sources of advertising data: each subclass reads that data from a Context,
 * and every instance carries an atomic flag that starts out true.
 */
package io.bidmachine;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdvertisingIdProvider {

    /**
     * Starts true, and being atomic it can be read and changed from several threads without extra
     * locking.
     */
    public final AtomicBoolean available = new AtomicBoolean(true);


    @SuppressLint("HardwareIds")
    @Nullable
    public abstract AdvertisingDataManager.AdvertisingData getAdvertisingData(@NonNull Context context) throws IOException;
}
