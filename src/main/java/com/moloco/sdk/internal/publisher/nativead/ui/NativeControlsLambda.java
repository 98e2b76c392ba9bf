/*
 * Compose control bodies that take a boolean, a composer and change flags, chosen by variant.
 * Variant 0 draws a play or pause icon wired to onClick through c_2.g. Any other variant builds a
 * button through g2_2.a, using a remembered DelegateCallback, a themed shape and colors, and
 * content built from the boolean. Both compute the boolean's change bits first and skip when
 * nothing changed.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import app.compose.runtime.ComposableCache;
import app.compose.runtime.ComposeLambdas;

import com.moloco.sdk.MolocoIcons;

import composition.ComposeComposer;
import composition.Composer;
import composition.ComposerConstants;

import graphics.ActionCallback;

import interaction.DelegateCallback;

import io.bidmachine.g2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import layout.DiscoverViewModel;

import modifiers.ModifierCompanion;

import painting.IconPainter;

import savedstate.EventMapper;

import shapes.ContentColor;

import theme.AccountManager2;
import theme.AdController;
import theme.AdvertisingIdProvider;
import theme.AdvertisingIdProviderPrimary;
import theme.ChatMessage;

public final class NativeControlsLambda implements Function3 {
    public final int variant;
    public final Function0 onClick;

    public NativeControlsLambda(Function0 function0, int i) {
        this.variant = i;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // When bits 6 are clear, the caller gave no change info for the boolean, so the
                // composer is asked and 4 (changed) or 2 (unchanged) is merged in. For example,
                // flags 0 with an unchanged value become 2.
                boolean z = ((Boolean) obj).booleanValue();
                Composer c = (Composer) obj2;
                int iIntValue = ((Number) obj3).intValue();
                if ((iIntValue & 6) == 0) {
                    iIntValue |= ((ComposeComposer) c).changed(z) ? 4 : 2;
                }
                // Mask 19 is binary 10011. A result of 18 means the boolean is unchanged and bit
                // 16 is set, which allows a skip. For example, flags 18 give 18 and may skip if
                // the composer is skipping, while flags 20 give 16 and always draw.
                if ((iIntValue & 19) != 18 || !((ComposeComposer) c).isSkipping()) {
                    // true shows the pause icon and false the play arrow.
                    IconPainter painter = EventMapper.loadPainter(z ? MolocoIcons.moloco_twotone_pause_24 : MolocoIcons.moloco_twotone_play_arrow_24, c);
                    long j = ActionCallback.iconColor;
                    // The painter, onClick, the text "play/pause" and the icon color go to c_2.g,
                    // with fixed flags 221184 and 972.
                    com.bumptech.glide.c_2.g(painter, this.onClick, null, false, "play/pause", j, 0L, 0L, null, 0L, c, 221184, 972);
                } else {
                    ((ComposeComposer) c).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                boolean z2 = ((Boolean) obj).booleanValue();
                Composer composer = (Composer) obj2;
                int iIntValue2 = ((Number) obj3).intValue();
                if ((iIntValue2 & 6) == 0) {
                    iIntValue2 |= ((ComposeComposer) composer).changed(z2) ? 4 : 2;
                }
                // The skip test is the same as in variant 0, but here it returns early instead of
                // using an else branch.
                if ((iIntValue2 & 19) == 18) {
                    ComposeComposer composeComposer = (ComposeComposer) composer;
                    if (composeComposer.isSkipping()) {
                        composeComposer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The button content is a keyed composable lambda built from the boolean.
                ComposableCache composableCacheB = ComposeLambdas.composableLambda(-919554769, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.Analytics(z2), composer);
                ComposeComposer composeComposer2 = (ComposeComposer) composer;
                // Every startGroup here is closed by an endGroup in reverse order, so the three
                // pairs must stay balanced or the composer's group stack breaks.
                composeComposer2.startGroup(288797557);
                composeComposer2.startGroup(-492369756);
                // On the first composition rememberedValue returns the empty marker, so a
                // DelegateCallback is created and stored. Later recompositions get the same
                // instance back.
                Object objJ = composeComposer2.rememberedValue();
                if (objJ == ComposerConstants.empty) {
                    objJ = new DelegateCallback();
                    composeComposer2.updateRememberedValue(objJ);
                }
                composeComposer2.endGroup(false);
                DelegateCallback delegateCallback = (DelegateCallback) objJ;
                // The shape comes from the current AdvertisingIdProvider local, so it follows
                // whatever value is provided above this point in the tree.
                ContentColor ad = ((AdvertisingIdProvider) composeComposer2.consume(AdvertisingIdProviderPrimary.local)).shape;
                DiscoverViewModel parent = theme.Analytics.Params;
                composeComposer2.startGroup(182742216);
                long j2 = ActionCallback.buttonColor;
                long j3 = ((ChatMessage) composeComposer2.consume(AdController.local)).mainColor();
                // The fourth color is the local content color at 0.38 alpha.
                long jA = ActionCallback.withAlpha(0.38f, ((ChatMessage) composeComposer2.consume(AdController.local)).contentColor());
                io.sentry.config.a.u(composeComposer2);
                // The button color fills the first and third slots, the local main color the
                // second, and the faded content color the fourth.
                AccountManager2 child = new AccountManager2(j2, j3, j2, jA);
                composeComposer2.endGroup(false);
                DiscoverViewModel content = theme.Analytics.defaultPadding;
                // The button is always enabled (true), uses the remembered DelegateCallback, and
                // runs with flags 805306368.
                g2_2.a(this.onClick, ModifierCompanion.instance, true, delegateCallback, null, ad, null, child, content, composableCacheB, composer, 805306368, 0);
                composeComposer2.endGroup(false);
                return Unit.INSTANCE;
        }
    }
}
