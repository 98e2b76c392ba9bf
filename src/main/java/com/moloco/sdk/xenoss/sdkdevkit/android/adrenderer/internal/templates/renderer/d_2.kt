@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebView as e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.o_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2
import kick.KickUserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.home.ListItem as PlatformListItem
import app.home.PlatformDataItem as PlatformItem
import app.live.ui.GoLiveFragment as PlatformsController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.Orientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.OrientationSettings
import androidx.compose.runtime.State

/**
 * Flow collector shared by several flow operators; [b] selects which behaviour handles an emitted value.
 */
class d_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : FlowCollector<Any?> {

    suspend fun a(t: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2): Any {
        try {
            MolocoLogger.info("TemplateWebView", "Playlist item displaying event received: $t")
            val webView = c as e_2
            // The main-dispatcher block is awaited before the settings are read and the
            // orientation is set.
            withContext(
                Dispatchers.Main,
                com.moloco.sdk.internal.ilrd.b_2(webView, t, null, 10) as suspend CoroutineScope.() -> Any?
            )

            val ad = d as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid.a
            MolocoLogger.info("TemplateWebView", "Set playback: ${webView.settings.mediaPlaybackRequiresUserGesture}")

            if (t == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2.MRAID) {
                MolocoLogger.info(
                    "TemplateWebView",
                    "Playlist item displaying event is MRAID, setting orientation to: " + ad.j.value
                )
                val value: x_2 = ad.j.value
                // The enum ordinal is looked up in a switch table that yields 1, 2 or 3, mapping
                // to Portrait, Landscape and None; any other table value throws, and the catch
                // below logs it.
                val orientation = when (a0_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$mraid$z_2`[value.c.ordinal]) {
                    1 -> Orientation.Portrait
                    2 -> Orientation.Landscape
                    3 -> Orientation.None
                    else -> throw NoWhenBranchMatchedException()
                }
                webView.f.value = OrientationSettings(
                    orientation,
                    value.b
                )
                ad.a()
            } else {
                MolocoLogger.info(
                    "TemplateWebView",
                    "Playlist item displaying event is not MRAID, setting orientation to none"
                )
                webView.f.value = OrientationSettings()
            }
        } catch (e: Exception) {
            MolocoLogger.info("TemplateWebView", "Failed to access WebView settings", e)
        }
        return Unit
    }

    // Emits START once, on the first positive subscriber count
    suspend fun c(i: Int): Any {
        // Zero or negative subscriber counts never start sharing.
        if (i <= 0) {
            return Unit
        }
        val started = c as Ref.BooleanRef
        if (started.element) {
            return Unit
        }
        // The flag is set before emitting, so a call made again while the emit is still running
        // returns early instead of sending START a second time.
        started.element = true
        (d as FlowCollector<Any?>).emit(SharingCommand.START)
        return Unit
    }

    override suspend fun emit(value: Any?) {
        // Values of b outside 0 to 8 all fall through to the fragment-visibility branch.
        when (b) {
            0 -> a(value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2)

            1 -> {
                val state = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.f_2
                val previous = c as Ref.ObjectRef<Any?>
                // Only a change from a d_2 state to a c_2 state fires the event. Repeated c_2
                // states, or a c_2 that is the first state seen, do not fire it.
                if (previous.element is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2 &&
                    state is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2
                ) {
                    (d as l).c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.h)
                }
                previous.element = state
            }

            2 -> {
                val downstream = c as FlowCollector<Any?>
                val ad = value as w_2?
                val isLast = (d as l).b.lastOrNull() == ad
                val item: q_2? = when (ad) {
                    is s_2 -> m_2(ad.a, isLast)
                    is u_2 -> o_2(ad.a, isLast)
                    is t_2 -> n_2(ad.a, isLast)
                    is v_2 -> p_2(ad.a, isLast)
                    null -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                downstream.emit(item)
            }

            3 -> {
                val syncing = value as Set<String>
                val previous = c as Ref.ObjectRef<Set<String>>
                val controller = d as PlatformsController
                // Servers that are no longer syncing
                for (server in previous.element - syncing) {
                    val model: UserModel? = when (server) {
                        "FACEBOOK_SERVER" -> controller.liveModeViewModel.getFacebookUser()
                        "TWITCH_SERVER" -> controller.liveModeViewModel.getTwitchUser()
                        "KICK_SERVER" -> (controller.kickViewModel.state.value as KickUserState).user
                        "YOUTUBE_SERVER" -> controller.liveModeViewModel.getYouTubeUser()
                        "RESTREAM_SERVER" -> controller.liveModeViewModel.getRestreamUser()
                        else -> null
                    }
                    if (model != null) {
                        controller.updatePlatformUser(model)
                    }
                }
                previous.element = syncing
                val currentList = controller.adapter.currentList
                currentList.forEachIndexed { index, entry ->
                    val platformItem = (entry as PlatformListItem) as? PlatformItem
                    if (platformItem != null) {
                        val platform: PlatformModel? = platformItem.platform
                        if (platform != null) {
                            // A platform shows as syncing only while its name is in the set and no
                            // user is attached yet.
                            val isSyncing = syncing.contains(platform.name) && platform.user == null
                            // The adapter is told only about rows whose flag actually changed.
                            if (platform.syncing != isSyncing) {
                                platform.syncing = isSyncing
                                controller.adapter.updateItem(index, platform)
                            }
                        }
                    }
                }
            }

            4 -> {
                val skipped = c as Ref.IntRef
                val count = skipped.element
                // This drops exactly the first value: for A, B, C only B and C reach downstream.
                // The counter stays at 1 afterwards.
                if (count >= 1) {
                    (d as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = count + 1
                }
            }

            5 -> {
                val predicate = c as com.appodeal.ads.analytics.breadcrumbs.d_2
                if ((predicate as suspend (Any?) -> Boolean)(value)) {
                    (d as FlowCollector<Any?>).emit(value)
                } else {
                    // The value that fails the predicate is not emitted. Throwing with this
                    // collector as owner ends collection at that point.
                    throw AbortFlowException(this)
                }
            }

            6 -> {
                val downstream = c as FlowCollector<Any?>
                (d as suspend (Any?) -> Any?)(value)
                downstream.emit(value)
            }

            7 -> c(value as Int)

            8 -> {
                val scope = d as CoroutineScope
                val interaction = value as Interaction
                val instance = c as b10.m_2
                when (interaction) {
                    is PressInteraction.Press -> instance.j(interaction, scope)
                    is PressInteraction.Release -> instance.F(interaction.press)
                    is PressInteraction.Cancel -> instance.F(interaction.press)
                    else -> {
                        val stateLayer = instance.b as g0.w_2
                        val rippleAlpha = stateLayer.b as State<*>
                        // The list acts as a stack: the most recently added hover, focus or drag
                        // that is still active decides the state layer.
                        val interactions = stateLayer.d as ArrayList<Interaction>
                        val isHover = interaction is HoverInteraction.Enter
                        if (isHover) {
                            interactions.add(interaction)
                        } else if (interaction is HoverInteraction.Exit) {
                            interactions.remove(interaction.enter)
                        } else if (interaction is FocusInteraction.Focus) {
                            interactions.add(interaction)
                        } else if (interaction is FocusInteraction.Unfocus) {
                            interactions.remove(interaction.focus)
                        } else if (interaction is DragInteraction.Start) {
                            interactions.add(interaction)
                        } else if (interaction is DragInteraction.Stop) {
                            interactions.remove(interaction.start)
                        } else {
                            if (interaction !is DragInteraction.Cancel) {
                                // Any other interaction leaves the list and the animation state
                                // untouched.
                                return
                            }
                            interactions.remove(interaction.start)
                        }
                        val newInteraction = interactions.lastOrNull()
                        // Animations run only when the topmost interaction changes, so repeated
                        // events that keep the same top do nothing.
                        if (stateLayer.e as Interaction? != newInteraction) {
                            if (newInteraction != null) {
                                val targetAlpha = if (isHover) {
                                    (rippleAlpha.value as RippleAlpha).hoveredAlpha
                                } else if (interaction is FocusInteraction.Focus) {
                                    (rippleAlpha.value as RippleAlpha).focusedAlpha
                                } else if (interaction is DragInteraction.Start) {
                                    (rippleAlpha.value as RippleAlpha).draggedAlpha
                                } else {
                                    0.0f
                                }
                                var spec: TweenSpec<Float> = q0.m_2.a
                                if (newInteraction !is HoverInteraction.Enter) {
                                    if (newInteraction is FocusInteraction.Focus) {
                                        // Focus and drag fade in over 45 ms. Hover and everything
                                        // else use the default spec.
                                        spec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                    } else if (newInteraction is DragInteraction.Start) {
                                        spec = TweenSpec(durationMillis = 45, easing = LinearEasing)
                                    }
                                }
                                scope.launch(
                                    block = q0.q_2(stateLayer, targetAlpha, spec, null) as suspend CoroutineScope.() -> Unit
                                )
                            } else {
                                // The fade-out spec depends on the interaction that was on top
                                // before, not on the incoming one. Only a drag gets the 150 ms
                                // linear fade.
                                val current = stateLayer.e as Interaction?
                                val spec: TweenSpec<Float> =
                                    if (current !is HoverInteraction.Enter && current !is FocusInteraction.Focus && current is DragInteraction.Start) {
                                        TweenSpec(durationMillis = 150, easing = LinearEasing)
                                    } else {
                                        q0.m_2.a
                                    }
                                scope.launch(
                                    block = jb.b_2(stateLayer, spec, null, 15) as suspend CoroutineScope.() -> Unit
                                )
                            }
                            // The new top is recorded so that the next comparison is made against
                            // it.
                            stateLayer.e = newInteraction
                        }
                    }
                }
            }

            else -> {
                val fragment = c as BaseFragment
                // Invoke the callback only while the fragment and all its parents are shown
                var current: Fragment? = fragment
                // The callback is skipped if this fragment or any parent is detached or hidden.
                while (current != null) {
                    if (!current.isAdded || current.isHidden) {
                        return
                    }
                    current = current.parentFragment
                }
                // A fragment can be added and visible before its view exists, so the callback also
                // waits for the view.
                if (fragment.view != null) {
                    (d as Function0<*>).invoke()
                }
            }
        }
    }
}
