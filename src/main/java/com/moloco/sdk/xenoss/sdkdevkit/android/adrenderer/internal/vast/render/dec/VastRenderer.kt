/*
 * Assembles a VAST renderer from a BaseServiceWrapper named dec and an optional CompanionConfig,
 * building tracking, layout and a ComposeLauncher player when the object is constructed. One
 * main-thread coroutine scope is shared by RenderStateHolder and the player, so the scope's
 * lifetime bounds theirs. loadState reads the holder's state flow, reset forwards to the holder,
 * and destroy ends the scope and then the player.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import launcher.ComposeLauncher

import state.RenderStateHolder

import android.content.Context

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdFormCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.BaseServiceWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.CardHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.Callback2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.AccountManager2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.PromotionRow
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.FocusListener
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ChoiceClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import tracking.LifecycleCallbacks

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal class VastRenderer(
    private val dec: BaseServiceWrapper,
    companionConfig: CompanionConfig?,
    stateLimit: Int,
    context: Context,
    customUserEventBuilderService: ChoiceClickListener,
    externalLinkHandler: ExternalLinkHandler,
    private val linkHandler: AccountManager2,
) : AdFormCallbacks, FocusListener {

    /**
     * Must stay above renderState and player, because Kotlin runs property initializers top to
     * bottom and both of them receive this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val renderState = RenderStateHolder(scope, stateLimit)

    /**
     * listOfNotNull turns each dec value into a one-element list, or into an empty list when that
     * value is null.
     */
    private val tracking = LifecycleCallbacks(
        customUserEventBuilderService,
        listOfNotNull(dec.trackingUrls),
        listOfNotNull(dec.clickUrls),
        listOfNotNull(dec.impressionUrls),
        Callback2(),
        PromotionRow.create(),
    )
    private val mutableEvents = MutableSharedFlow<Any>()
    private val events: SharedFlow<Any> = mutableEvents

    private val id: String = dec.adId

    private val layout = CardHolder(
        duration = dec.duration,
        contentDescriptions = dec.contentDescriptions,
        fixedSize = dec.fixedSize,
        twitchRepository = dec.twitchRepository,
    )

    /**
     * When companionConfig is null, the first four arguments are all null.
     */
    private val player = ComposeLauncher(
        companionConfig?.videoInfo,
        companionConfig?.width,
        companionConfig?.height,
        companionConfig?.label,
        scope,
        context,
        customUserEventBuilderService,
        externalLinkHandler,
        null,
        null,
    )

    override fun destroy() {
        // Cancelling the shared scope stops every coroutine running in it, whichever object
        // launched it, and a cancelled scope starts no new work, so this renderer cannot be used
        // again after destroy.
        scope.cancel()
        player.destroy()
    }

    override val loadState: StateFlow<Boolean>
        get() = renderState.state

    override fun reset() {
        renderState.reset()
    }
}
