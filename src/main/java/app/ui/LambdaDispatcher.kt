/*
 * Implements one two-argument callback type whose behaviour is picked by a fixed case number, so a
 * single class can serve as many different small closures. Each instance captures two values at
 * construction, and each call casts those captured values and the two arguments to the types its
 * case expects. The cases cover several kinds of work: saving overlay values and starting an
 * overlay task, composable content and top-bar or row layouts, tap handling for ad views, ad
 * creation results, collecting coroutine context elements, rendering a scene backdrop, and drawing
 * a textured face mesh. Cases that act only for their side effects return Unit.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.lifecycle.y0_2
import appbar.TitleContent
import com.appodeal.ads.b2_2
import com.appodeal.ads.s5_2
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2
import app.scene.BroadcastController
import app.scene.SceneKit
import kinds.FrameKind
import app.handlers.FaceMakeup
import mesh.TextBitmaps
import p1.f_2
import app.live.ui2.BackdropRenderer
import app.live.ui2.FaceMeshGeometry
import app.live.ui2.StyleResolver
import screens.TextLauncher
import tasks.OverlayTask
import org.zaldetra.sdk.adapter.AdEvent
import org.zaldetra.sdk.ads.banner.BannerFormat
import org.zaldetra.sdk.config.BidonError
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher

/**
 * Handles several unrelated lambda bodies that each capture one or two values.
 * The [caseIndex] selects the body.
 */
class LambdaDispatcher(
    val caseIndex: Int,
    val capturedA: Any?,
    val capturedB: Any?
) : Function2<Any?, Any?, Any?> {

    // The third argument is ignored; the fourth selects the body.
    constructor(capturedA: Any?, capturedB: Any?, ignored: Int, caseIndex: Int) :
            this(caseIndex, capturedA, capturedB)

    /**
     * Every cast here is unchecked against the case's expectations, so a caller that pairs a case
     * number with the wrong captured values or arguments gets a ClassCastException at the first
     * mismatched cast rather than a silent fallback.
     */
    @Suppress("UNCHECKED_CAST", "REDUNDANT_ELSE_IN_WHEN")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Cases 0 through 14 are matched explicitly; any other number, including negative ones,
        // falls through to the face-mesh drawing branch.
        when (caseIndex) {
            // Saves the first map, as JSON, under a key built from the frame kind's key, then
            // launches an overlay task that receives the second map.
            0 -> {
                val overlay = capturedA as CameraOverlayController
                val tab = capturedB as FrameKind
                val from = p1 as Map<*, *>
                val to = p2 as Map<*, *>
                // apply() queues the preferences write and returns at once, so the task launched
                // next can run before the value reaches disk.
                overlay.store.prefs.edit()
                    .putString("values_${tab.key}", JSONObject(from).toString())
                    .apply()
                // Launching on the activity's lifecycle scope ties the task's lifetime to that
                // activity, so it is cancelled if the activity is destroyed.
                CoroutineLauncher.launch(overlay.activity.lifecycleScope, null, null, OverlayTask(overlay, tab, to, null, 6), 3)
                return Unit
            }

            // Result comes straight from b2_2.a; the first argument is passed on as a nullable Int
            // index and the second as a nullable Boolean.
            1 -> {
                val pair = capturedA as com.appodeal.ads.n0_2
                val ver = capturedB as s5_2
                val index = p1 as Int?
                val cb = p2 as Boolean?
                return b2_2.a(pair, ver, index, cb)
            }

            // Composable content: forwards the captured modifier and function with the composer;
            // p2 is not read.
            2 -> {
                val modifier = capturedA as f1.m_2
                val function = capturedB as Function1<*, *>
                val composer = p1 as t0.n_2
                TextLauncher.Content(modifier, function, composer, 1)
                return Unit
            }

            // Composable content for the captured renderer with the captured modifier; p2 is not
            // read.
            3 -> {
                val this_ = capturedA as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.r_2
                val modifier = capturedB as f1.m_2
                val composer = p1 as t0.n_2
                gh.a.e(this_, modifier, composer, 1)
                return Unit
            }

            // Tap handler: the tap position is always stored on the captured object, then either
            // the captured callback runs or, when it is null, the click URL is handled.
            4 -> {
                val this_ = capturedA as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                val pfl = capturedB as Function0<*>?
                val offset = p1 as k1.b_2
                // The packed offset is split into its two coordinates by k1.b_2.d and k1.b_2.e,
                // and each one is truncated to Int before conversion.
                val packed = offset.a_4
                val pos = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(
                    com.bumptech.glide.e_2.d(k1.b_2.d(packed).toInt()),
                    com.bumptech.glide.e_2.d(k1.b_2.e(packed).toInt())
                )
                this_.j = pos
                // A non-null callback replaces the default click handling entirely; the position
                // has already been stored either way.
                if (pfl != null) {
                    pfl()
                } else {
                    val clickPacked = offset.a_4
                    val rect = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(
                        com.bumptech.glide.e_2.d(k1.b_2.d(clickPacked).toInt()),
                        com.bumptech.glide.e_2.d(k1.b_2.e(clickPacked).toInt())
                    )
                    val url = this_.b.d
                    // Nothing at all happens for a tap when there is no click URL, apart from the
                    // stored position.
                    if (url != null) {
                        this_.k.d(rect)
                        this_.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a.a)
                        this_.g.a(url)
                    }
                }
                return Unit
            }

            // Tap handler: when no callback was captured, the tap is converted to
            // density-independent units, click trackers are reported and the click-through action
            // is launched.
            5 -> {
                val pfl = capturedA as Function0<*>?
                val this_ = capturedB as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2
                val offset = p1 as k1.b_2
                if (pfl != null) {
                    pfl()
                } else {
                    val packed = offset.a_4
                    // Dividing pixels by the system display density yields dp; for example, a tap
                    // at x = 300 px on a density 2.0 screen gives x = 150.
                    val x = k1.b_2.d(packed).toInt() / Resources.getSystem().displayMetrics.density
                    val y = k1.b_2.e(packed).toInt() / Resources.getSystem().displayMetrics.density
                    val pos = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(x, y)
                    val clickUrl = this_.b.b
                    // Tracking, URL handling and the click-through launch all depend on a click
                    // URL being present; with none, the tap is dropped.
                    if (clickUrl != null) {
                        val tracker = this_.f
                        // A null tracker list means the trackers were already reported by an
                        // earlier tap, so only the URL is handled.
                        val urls = tracker.b as List<*>?
                        if (urls != null) {
                            val vastContext = tracker.f as k1_2
                            val service = tracker.a_4 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2.h(
                                vastContext,
                                urls,
                                (tracker.e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.p_2).b(),
                                service,
                                pos
                            )
                            // Click trackers are reported only once.
                            tracker.b = null
                        }
                        // The click URL is handled whether or not any trackers were reported on
                        // this tap.
                        this_.c.a(clickUrl)
                        val action = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a.ClickThrough
                        CoroutineLauncher.launch(
                            this_.d, null, null,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c_2(this_, action, null, 17),
                            3
                        )
                    }
                }
                return Unit
            }

            // Tap handler for the linear view: a captured callback takes precedence; otherwise the
            // tap is converted to dp the same way as the case above and passed to b with true.
            6 -> {
                val pfl = capturedA as Function0<*>?
                val this_ = capturedB as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2
                val offset = p1 as k1.b_2
                if (pfl != null) {
                    pfl()
                } else {
                    val packed = offset.a_4
                    val x = k1.b_2.d(packed).toInt() / Resources.getSystem().displayMetrics.density
                    val y = k1.b_2.e(packed).toInt() / Resources.getSystem().displayMetrics.density
                    val pos = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(x, y)
                    this_.b(true, pos)
                }
                return Unit
            }

            // Returns the result of rendering the scene's background style at the given width and
            // height, using the controller's activity as the context.
            7 -> {
                val this_ = capturedA as BroadcastController
                val style = capturedB as SceneKit
                val width = p1 as Int
                val height = p2 as Int
                val ctx = this_.activity
                val bg = style.background
                // The background is first resolved by StyleResolver, so BackdropRenderer only
                // receives the resolved value and never the raw background.
                return BackdropRenderer.render(ctx, StyleResolver.resolve(bg), width, height)
            }

            // Ad creation callback that turns the pair (ad, error) into a call on the captured
            // dispatcher, either (ad, null) or (null, exception).
            8 -> {
                val this_ = capturedA as LambdaDispatcher
                val size = capturedB as BannerFormat
                val ad = p1 as Banner?
                val error = p2 as MolocoAdError.AdCreateError?
                if (ad != null) {
                    this_.invoke(ad, null)
                } else {
                    // When creation fails, the exception message names the format and includes the
                    // error's description and code; both print as "null" if no error object was
                    // given.
                    this_.invoke(
                        null,
                        Exception(
                            "${size.name} wasn't created. Error: ${error?.description}, " +
                                    "code: ${error?.errorCode}"
                        )
                    )
                }
                return Unit
            }

            // Banner creation result: success stores the banner on the captured object and starts
            // its load; failure emits a LoadFailed event.
            9 -> {
                val this_ = capturedA as org.zaldetra.moloco.impl.e_2
                val em = capturedB as org.zaldetra.moloco.impl.b_2
                val ad = p1 as Banner?
                val error = p2 as Throwable?
                if (ad != null) {
                    // The banner is stored before load() is called, so it is already in place by
                    // the time any load callback runs.
                    this_.c = ad
                    ad.load(em.e, this_.d)
                } else {
                    // The message falls back to a fixed text when the throwable is null or has no
                    // message.
                    this_.emitEvent(
                        AdEvent.LoadFailed(
                            BidonError.Unspecified(
                                org.zaldetra.moloco.d_2.a,
                                null,
                                error?.message ?: "Created banner is null."
                            )
                        )
                    )
                }
                return Unit
            }

            // Same flow as the banner case, but for an interstitial, with the failure text taken
            // from the error's description.
            10 -> {
                val this_ = capturedA as org.zaldetra.moloco.impl.i_2
                val em = capturedB as org.zaldetra.moloco.impl.f_2
                val ad = p1 as InterstitialAd?
                val error = p2 as MolocoAdError.AdCreateError?
                if (ad != null) {
                    this_.c = ad
                    ad.load(em.d, this_.d)
                } else {
                    this_.emitEvent(
                        AdEvent.LoadFailed(
                            BidonError.Unspecified(
                                org.zaldetra.moloco.d_2.a,
                                null,
                                error?.description ?: "Created interstitial is null."
                            )
                        )
                    )
                }
                return Unit
            }

            // Same flow for a rewarded interstitial; the ad is stored before its load begins.
            11 -> {
                val this_ = capturedA as org.zaldetra.moloco.impl.l
                val em = capturedB as org.zaldetra.moloco.impl.f_2
                val ad = p1 as RewardedInterstitialAd?
                val error = p2 as MolocoAdError.AdCreateError?
                if (ad != null) {
                    this_.c = ad
                    ad.load(em.d, this_.d)
                } else {
                    this_.emitEvent(
                        AdEvent.LoadFailed(
                            BidonError.Unspecified(
                                org.zaldetra.moloco.d_2.a,
                                null,
                                error?.description ?: "Created rewarded is null."
                            )
                        )
                    )
                }
                return Unit
            }

            // Fold step that collects context elements into a preallocated array; the accumulator
            // argument p1 is ignored.
            12 -> {
                val contexts = capturedA as Array<CoroutineContext>
                val index = capturedB as Ref.IntRef
                val added = p2 as CoroutineContext.Element
                // Writes at the current index and then advances it: with index 0, the element goes
                // to contexts[0] and the index becomes 1. The array must have room for every
                // element folded in, or the write throws.
                contexts[index.element++] = added
                return Unit
            }

            // Composable top bar: unless the call can be skipped, it builds title and content
            // lambdas, resolves bar colors and emits the bar.
            13 -> {
                val pfl = capturedA as Function0<*>
                val content = capturedB as Function0<*>
                val value = p1 as t0.n_2
                val flags = p2 as Int

                // When the low two bits of flags equal 2 and the composer's A() returns true, only
                // N() is called and nothing is emitted.
                if (flags and 0x3 == 0x2 && (value as t0.r_2).A()) {
                    value.N()
                } else {
                    // The integers passed alongside each lambda act as keys that tie that lambda
                    // to its slot in composition.
                    val topBar = b1.q_2.c(-203576927, TitleContent(pfl), value)
                    val value1 = b1.q_2.c(-229472104, i60.l(content, 9), value)
                    val background = l1.s_2.b
                    val foreground = l1.s_2.e
                    val composer = value as t0.r_2
                    composer.T(2142919275)
                    val unspecified = l1.s_2.j
                    val scheme = composer.k(r0.n_2.a) as r0.l
                    // Default colors are computed once and cached on the color scheme.
                    var defaults = scheme.L
                    // Only the first call for a given color scheme computes the defaults; every
                    // later call reuses the cached object.
                    if (defaults == null) {
                        val container = r0.n_2.b(scheme, 35)
                        // The scrolled container color differs from the plain one only when the
                        // result of l1.s_2.c for the container color and scheme.p is true.
                        val scrolledContainer =
                            if (l1.s_2.c(r0.n_2.b(scheme, 35), scheme.p)) r0.n_2.c(scheme, s0.j_2.e)
                            else r0.n_2.b(scheme, 35)
                        val navigationIcon = r0.n_2.b(scheme, s0.j_2.d)
                        val titleContent = r0.n_2.b(scheme, s0.j_2.b)
                        val actionIcon = r0.n_2.b(scheme, s0.j_2.f)
                        defaults = r0.z0_2(container, scrolledContainer, navigationIcon, titleContent, actionIcon)
                        scheme.L = defaults
                    }
                    // Each slot takes the explicit color unless it equals the unspecified marker,
                    // in which case the cached default is used.
                    val colors = r0.z0_2(
                        if (background == unspecified) defaults.a_4 else background,
                        if (unspecified != unspecified) unspecified else defaults.b,
                        if (foreground == unspecified) defaults.c else foreground,
                        if (unspecified != unspecified) unspecified else defaults.d,
                        if (unspecified == unspecified) defaults.e else unspecified
                    )
                    // Closes the group opened by T(2142919275) above, keeping group starts and
                    // ends balanced.
                    composer.r(false)
                    // The trailing integer is a flags value passed along with the call.
                    r0.e_2.b(null, topBar, value1, null, colors, value, 3462)
                }
                return Unit
            }

            // Composable row showing an optional icon followed by a text label.
            14 -> {
                val icon = capturedA as f_2?
                val text = capturedB as String
                val value = p1 as t0.n_2
                val flags = p2 as Int
                // Same skip check as the top bar: with the low bits equal to 2 and A() returning
                // true, the row is not emitted.
                if (flags and 3 == 2 && (value as t0.r_2).A()) {
                    value.N()
                } else {
                    val horizontal = 12f
                    val vertical = 6f
                    val modifierCompanion = f1.j_2.a
                    // The values 12 and 6 are passed along with the modifier companion to build
                    // the row's modifier.
                    val modifier = androidx.compose.foundation.layout.a.f(modifierCompanion, horizontal, vertical)
                    val alignment = f1.a.l
                    val composer = value as t0.r_2
                    composer.T(693286680)
                    val measurePolicy = f0.l0_2.a(f0.i_2.a, alignment, composer)
                    composer.T(-1323940314)
                    val hash = composer.P
                    val locals = composer.m()
                    val factory = a2.i_2.b
                    val rowContent = y1.s0_2.h(modifier)
                    composer.W()
                    // When O is true, the composer gets a node from the factory; otherwise f0() is
                    // called instead.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.f0()
                    }
                    t0.d_2.P(measurePolicy, a2.i_2.f, composer)
                    t0.d_2.P(locals, a2.i_2.e, composer)
                    val setHash = a2.i_2.i
                    // The composite hash is recorded again only for a new node or when the stored
                    // value no longer matches.
                    if (composer.O || composer.J() != hash) {
                        b8.a.s(hash, composer, hash, setHash)
                    }
                    b8.a.q(0, rowContent, t0.n1_2(composer), composer, 2058660585)
                    // The two branches use different group keys, and each one closes its own group
                    // with r(false), so the group structure matches whether or not an icon is
                    // present.
                    if (icon != null) {
                        composer.S(-1646392557)
                        r0.y_2.b(
                            icon, null, androidx.compose.foundation.layout.c_2.e(modifierCompanion, 16f),
                            l1.o_2.c(4284506208L), composer, 3504, 0
                        )
                        // Adds a spacer of width 4 between the icon and the text.
                        io.sentry.config.a.b(androidx.compose.foundation.layout.c_2.h(4f), composer)
                        composer.r(false)
                    } else {
                        composer.S(-1646108101)
                        composer.r(false)
                    }
                    // The label uses 12 as its font size and the same color constant as the icon.
                    val fontSize = com.bumptech.glide.e_2.u(12)
                    r0.y0_2.b(
                        text, null, l1.o_2.c(4284506208L), fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058
                    )
                    // Closes the row's remaining groups and the node opened earlier.
                    b8.a.z(composer, false, true, false, false)
                }
                return Unit
            }

            else -> {
                // Draws the makeup bitmap onto the canvas, stretched over the face mesh triangles.
                val self = capturedA as FaceMakeup
                val context = capturedB as Context
                val canvas = p1 as Canvas
                val geometry = p2 as FaceMeshGeometry
                val b = self.bitmap
                // The loaded array must hold at least 936 values (468 pairs), because the loop
                // below reads one value for each output slot.
                val latLon = TextBitmaps.loadTexCoords(context)
                // Scale normalized texture coordinates to the bitmap's size.
                val verts = FloatArray(468 * 2) { i ->
                    val u = latLon[i]
                    // Even slots are u and are scaled by the width; odd slots are v and are scaled
                    // by the height. For example, with a 512-pixel-wide bitmap, u = 0.5 becomes
                    // 256.
                    if (i % 2 == 0) u * b.width else u * b.height
                }
                // Clamp tiling repeats edge pixels for any texture coordinate that falls outside
                // the bitmap.
                val paint =
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                        shader = BitmapShader(
                            b,
                            Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP
                        )
                        // Opacity is mapped to 0–255 and clamped: 0.4 gives 102, while 1.2 would
                        // give 306 and is clamped to 255.
                        alpha = (self.opacity * 255).toInt().coerceIn(0, 255)
                        // Screen blending lightens the face beneath instead of painting over it.
                        if (self.screen) {
                            xfermode =
                                PorterDuffXfermode(PorterDuff.Mode.SCREEN)
                        }
                    }
                // The mesh points supply the positions and verts supplies the texture coordinates;
                // the triangle indices choose which vertices form each triangle.
                canvas.drawVertices(
                    Canvas.VertexMode.TRIANGLES,
                    verts.size,
                    geometry.points,
                    0,
                    verts,
                    0,
                    null,
                    0,
                    geometry.triangles,
                    0,
                    geometry.triangles.size,
                    paint
                )
                return Unit
            }
        }
    }

}
