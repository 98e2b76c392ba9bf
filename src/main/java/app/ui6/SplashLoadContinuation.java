/*
 * Continuation that resumes SplashScreenActivity.proceed with this object after a suspension,
 * keeping the resumed value in result.
 */
package app.ui6;

import com.dalnetix.lily.live.activities.SplashScreenActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SplashLoadContinuation extends ContinuationImpl {
    public final SplashScreenActivity activity;
    public Object result;
    public int label;

    public SplashLoadContinuation(SplashScreenActivity splashScreenActivity, ContinuationImpl completion) {
        super(completion);
        this.activity = splashScreenActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the state number in the low bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return SplashScreenActivity.proceed(this.activity, this);
    }
}
