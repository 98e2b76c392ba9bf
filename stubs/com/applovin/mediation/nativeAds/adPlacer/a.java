// Stand-in for AppLovin's compiled-name runnable (the SDK can't be had; its merged source, the out
// adPlacer/DispatchTask, is an R8 merge over ad SDK internals): kind 12 is the one made, by
// live.setup.LayoutChangeListener kind 0: it sets the YouTube set-up sheet's scroll area to the height measured.
package com.applovin.mediation.nativeAds.adPlacer;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalnetix.lily.live.databinding.SheetYtSetupBinding;

public final class a implements Runnable {
    private final Object target;
    private final Object argument;
    private final int intArg;
    private final int taskType;

    public a(Object target, Object argument, int intArg, int taskType) {
        this.target = target;
        this.argument = argument;
        this.intArg = intArg;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        Fragment fragment = (Fragment) target;
        // A fragment whose view is gone gets no resize.
        if (fragment.getView() != null) {
            View view = ((SheetYtSetupBinding) argument).scroll;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = intArg;
            view.setLayoutParams(layoutParams);
        }
    }
}
