/*
 * A composable body that renders an ad view from a FocusListener's view model. It sets up a mute
 * toggle drawn with volume off and volume up icons, and every action slot calls the single
 * onToggle. The cached content from NativeComposableHolder is wrapped in a keyed lambda.
 * Everything goes to Analytics.renderAd together with the modifier and orientation config. When
 * the low two bits of the flags equal 2 and the composer is skipping, nothing is drawn.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.compose.runtime.ComposableCache;
import app.compose.runtime.ComposeLambdas;

import app.live.dialog.Analytics;

import com.moloco.sdk.MolocoIcons;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.OrientationProperties;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.AccountManager2;

import composition.ComposeComposer;
import composition.Composer;

import graphics.ActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import modifiers.ComposeModifier;

import savedstate.EventMapper;

public final class NativeVolumeControl implements Function2 {
    public final FocusListener state;
    public final Function0 onToggle;
    public final ComposeModifier modifier;
    public final OrientationProperties config;

    public NativeVolumeControl(FocusListener focusListener, Function0 function0, ComposeModifier composeModifier, OrientationProperties orientationProperties) {
        this.state = focusListener;
        this.onToggle = function0;
        this.modifier = composeModifier;
        this.config = orientationProperties;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For example, flags 6 give 2 and may skip, while flags 7 give 3 and always render.
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposeComposer composeComposer = (ComposeComposer) composer;
            if (composeComposer.isSkipping()) {
                composeComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The view model is read from the shared FocusListener on each composition, so it picks up
        // whatever is current at that moment.
        AdViewModel adViewModel = this.state.viewModel;
        long j = ActionCallback.backgroundColor;
        Function0 function0 = this.onToggle;
        // The same onToggle fills all three callback slots, so each action gives the same toggle.
        AccountManager2 child = new AccountManager2(function0, function0, function0);
        ComposeComposer composeComposer2 = (ComposeComposer) composer;
        // This group holds only the mute button build and closes right after it; the start and end
        // calls must stay paired.
        composeComposer2.startGroup(-1062465295);
        long j2 = ActionCallback.iconColor;
        // The volume off and volume up painters are loaded in that order and passed with the icon
        // color, the iconAlignment constant and flags 559.
        ComposableCache composableCacheD = Analytics.muteButton(0L, 0L, 0L, modifiers.Analytics.iconAlignment, null, j2, EventMapper.loadPainter(MolocoIcons.moloco_twotone_volume_off_24, composer), EventMapper.loadPainter(MolocoIcons.moloco_twotone_volume_up_24, composer), composeComposer2, 559);
        composeComposer2.endGroup(false);
        // Reading this field loads NativeComposableHolder, and through it NativeComposableCache.
        ComposableCache composableCache = NativeComposableHolder.cachedContent;
        // This value is read but never used below.
        int defaultValue = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.AdFormCallbacks.defaultValue;
        composeComposer2.startGroup(718660168);
        // The cached content is wrapped in a keyed lambda inside its own group, and that group
        // closes at once.
        ComposableCache composableCacheB = ComposeLambdas.composableLambda(1901828083, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.CreateUserDocContinuation(composableCache), composer);
        composeComposer2.endGroup(false);
        // The view model, modifier, background color, mute button, callbacks, content and
        // orientation config go to renderAd, with false and flags 818110848 and 9280.
        Analytics.renderAd(adViewModel, this.modifier, j, composableCacheD, null, null, null, null, child, null, null, composableCacheB, this.config, false, (Composer) obj, 818110848, 9280);
        return Unit.INSTANCE;
    }
}
