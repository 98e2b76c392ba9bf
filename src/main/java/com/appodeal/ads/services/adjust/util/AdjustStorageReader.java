/*
 * Reads saved Adjust data from the app's storage inside a coroutine and returns either the adid
 * string or the stored AdjustAttribution. The label is fixed at construction and picks the branch
 * in every method. Both invoke and create build a fresh reader for the same context and keep the
 * scope in result before invokeSuspend runs. Read errors are caught, logged under the
 * AdjustService tag and turned into null, so callers get null for both missing and unreadable
 * data.
 */
package com.appodeal.ads.services.adjust.util;

import android.content.Context;

import app.coroutines.ViewFinder;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.Util;
import com.appodeal.ads.ext.LogExtKt;

import java.lang.reflect.Field;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;


/**
 * Reads Adjust data from storage: label 0 reads the adid, any other label reads the attribution.
 */
public final class AdjustStorageReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    /**
     * This is a branch selector, not a resume state; create and invoke copy it only as 0 or 1, so
     * any nonzero value behaves like 1.
     */
    public final int label;
    public final Context context;

    public AdjustStorageReader(Context context, Continuation continuation, int label) {
        super(2, continuation);
        this.label = label;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (label) {
            case 0:
                {
                    AdjustStorageReader reader = new AdjustStorageReader(context, continuation, 0);
                    reader.result = value;
                    return reader;
                }
            default:
                {
                    AdjustStorageReader reader = new AdjustStorageReader(context, continuation, 1);
                    reader.result = value;
                    return reader;
                }
        }
    }

    @Override
    public final Object invoke(Object scopeArgument, Object continuationArgument) {
        int label = this.label;
        CoroutineScope scope = (CoroutineScope) scopeArgument;
        Continuation continuation = (Continuation) continuationArgument;
        switch (label) {
            case 0:
                {
                    AdjustStorageReader reader = new AdjustStorageReader(context, continuation, 0);
                    reader.result = scope;
                    // The body runs at once with Unit and never suspends, so the value it returns
                    // is the final result of the coroutine.
                    return reader.invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    AdjustStorageReader reader = new AdjustStorageReader(context, continuation, 1);
                    reader.result = scope;
                    return reader.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int label = this.label;
        Object fallback = null;
        Context context = this.context;
        switch (label) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the coroutine was resumed with a failure, before any storage is
                    // touched.
                    ViewFinder.throwOnFailure(value);
                    CoroutineScope scope = (CoroutineScope) this.result;
                    Object adid;
                    try {
                        // If readObject returns null, getClass throws a NullPointerException,
                        // which the catch turns into a failure and so into a null adid.
                        Object activityState = Util.readObject(context, "AdjustIoActivityState", "Activity state",
                                Object.class);
                        // The adid is read from the stored activity state by reflection
                        Field declaredField = activityState.getClass().getDeclaredField("adid");
                        declaredField.setAccessible(true);
                        Object fieldValue = declaredField.get(activityState);
                        // A field holding something other than a String gives null without raising
                        // an error, so nothing is logged for it.
                        if (fieldValue instanceof String) {
                            adid = (String) fieldValue;
                        } else {
                            adid = null;
                        }
                    } catch (Throwable e) {
                        // Wrapping the Throwable as a Result failure lets the single check below
                        // both log it and replace it.
                        adid = ViewFinder.createFailure(e);
                    }
                    Throwable error = adid instanceof Result.Failure ? ((Result.Failure) adid).exception : null;
                    if (error != null) {
                        LogExtKt.logInternal("AdjustService", "[AdjustAdIdReader] Failed to read object from storage",
                                error);
                    }
                    // A failure yields the null fallback; otherwise the adid string, or null, is
                    // returned.
                    return !(adid instanceof Result.Failure) ? adid : fallback;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ViewFinder.throwOnFailure(value);
                    CoroutineScope scope = (CoroutineScope) this.result;
                    Object attribution;
                    try {
                        // The cast throws ClassCastException if the stored object has another
                        // type; like any other read error, it is caught, logged and returned as
                        // null.
                        attribution = (AdjustAttribution) Util.readObject(context, "AdjustAttribution", "Attribution",
                                AdjustAttribution.class);
                    } catch (Throwable e) {
                        attribution = ViewFinder.createFailure(e);
                    }
                    Throwable error = attribution instanceof Result.Failure ? ((Result.Failure) attribution).exception : null;
                    if (error != null) {
                        LogExtKt.logInternal("AdjustService",
                                "[AdjustAttributionReader] Failed to read object from storage", error);
                    }
                    // Returns the stored attribution, which may itself be null, or null after a
                    // logged failure.
                    return !(attribution instanceof Result.Failure) ? attribution : fallback;
                }
        }
    }
}
