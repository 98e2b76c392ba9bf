/*
 * Coroutine body that picks the advertising profile to use and publishes it on the shared
 * AdvertisingInfo.stateFlow. Unless skip is set, it first publishes LOADING. It then tries
 * AdvertisingInfo.profiles in order and publishes a ProfileHolder for the chosen one. The body
 * returns Unit without suspending.
 */
package com.appodeal.advertising;

import android.content.Context;

import app.coroutines.ViewFinder;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdvertisingProfileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final boolean skip;

    public AdvertisingProfileLoader(Context context, boolean z, Continuation continuation) {
        super(2, continuation);
        this.skip = z;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdvertisingProfileLoader(this.context, this.skip, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object completion) {
        // Builds a fresh instance for the completion and runs its body at once with Unit as the
        // input.
        return new AdvertisingProfileLoader(this.context, this.skip, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ProfileHolder holder;
        Context context;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(result);
        // With skip set, the state flow is left untouched and keeps whatever value it held before.
        if (this.skip) {
            return Unit.INSTANCE;
        }
        // LOADING is published before the scan, so observers see it until a profile is chosen.
        AdvertisingInfo.stateFlow.setValue(ProfileState.LOADING);
        MutableStateFlow mutableStateFlow = AdvertisingInfo.stateFlow;
        Iterator it = AdvertisingInfo.profiles.iterator();
        // The first enabled profile whose parameters load is used; otherwise the default profile.
        while (true) {
            // The holder is cleared on every pass. context is set before the end check, so after
            // the loop it holds this.context for the default-profile call.
            holder = null;
            context = this.context;
            if (!it.hasNext()) {
                break;
            }
            AdvertisingInfo.AdvertisingProfile advertisingProfile = (AdvertisingInfo.AdvertisingProfile) it.next();
            try {
                // A profile counts only when it reports enabled and extractParams returns without
                // throwing; a throw from either drops that profile and moves on to the next.
                if (advertisingProfile.isEnabled$advertising_release(context)) {
                    advertisingProfile.extractParams$advertising_release(context);
                    holder = new ProfileHolder(advertisingProfile);
                }
            } catch (Throwable th) {
                // A failing profile is skipped.
            }
            if (holder != null) {
                break;
            }
        }
        // When no profile qualified, including when the list is empty, the default profile built
        // from the context is published instead.
        mutableStateFlow.setValue(holder == null ? new ProfileHolder(AdvertisingInfo._access$getDefaultProfile(AdvertisingInfo.INSTANCE, context)) : holder);
        return Unit.INSTANCE;
    }
}
