/*
 * Zero-argument callback for the discover feed fragment whose action picks what it does: 0 looks
 * up the banner view, any other value refreshes the filter view model and returns Unit.
 */
package app.discover2;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLookupFunction implements Function0 {
    public final int action;
    public final DiscoverFeedFragment fragment;
    public ActivityLookupFunction(DiscoverFeedFragment discoverFeedFragment, int n) {
        action=n;
        fragment = discoverFeedFragment;
    }
    
    @Override
    public final Object invoke() {
        switch (action)
        {
            case 0:
                Activity activity = fragment.getActivity();
                // Null when the fragment is not attached to an activity, or when that activity's
                // layout has no view with this id.
                return activity != null ? activity.findViewById(com.dalnetix.lily.live.R.id.appodealBannerView) : null;
            default:
                fragment.getFilterViewModel().refresh();
                return Unit.INSTANCE;
        }
    }
}
