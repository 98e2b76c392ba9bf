/*
 * Forwards each incoming value to a downstream collector after one of sixteen fixed
 * transformations, chosen by the kind number given at construction: kinds 0 to 14 each have their
 * own branch, and any other number, including a negative one, falls through to the packed
 * integer-pair branch. Some branches filter, forwarding the value unchanged only when a test
 * holds. Others map it to a new value, and the DataStore branch throws instead of emitting for
 * some states. Each branch casts the value to the type it expects, so a value of the wrong type
 * fails with ClassCastException. No state is kept between calls.
 */
package app.async

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import constraints.PackedIntPair
import coroutine.CoroutineLauncher
import app.dimension.PixelDimension
import app.dimension.Size2
import app.dimension.UndefinedDimension
import geometry.PackedFloatPair
import kotlinx.coroutines.flow.FlowCollector
import mathutil.MathUtils
import status.LanguagePackStatus
import store.DataStoreErrorState
import store.DataStoreNoValueState
import store.DataStoreState
import store.DataStoreUnsetState
import store.DataStoreValueState
import kotlin.coroutines.coroutineContext

/**
 * Passes each value on to [collector], filtered or mapped according to [kind].
 */
class FlowTransformCollector(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // The cast is non-nullable, so a null value throws here rather than being skipped;
            // kind 1 below casts to String?, so null just fails the comparison and is dropped.
            0 -> if ((value as UserModel).platformName == "FACEBOOK_SERVER") {
                collector.emit(value)
            }
            1 -> if ((value as String?) == "FACEBOOK_SERVER") {
                collector.emit(value)
            }
            // Every value is replaced by null.
            2 -> collector.emit(null)
            // Each element is replaced by its field a, and the whole mapped list is emitted as one
            // value; an empty list gives an empty list.
            3 -> collector.emit((value as List<*>).map { (it as com.appodeal.ads.services.ua.a).a })
            4 -> {
                // Only events of subtype x_2 are forwarded; null and every other subtype are
                // dropped.
                val event = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.y_2?
                if (event is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x_2) {
                    collector.emit(event)
                }
            }
            // The test uses the truncated Int, so 0.7 becomes 0 and is dropped, yet the original
            // untruncated value is what gets emitted.
            5 -> if ((value as Number).toInt() > 0) {
                collector.emit(value)
            }
            6 -> if ((value as LanguagePackStatus).packStatus == 0) {
                collector.emit(value)
            }
            7 -> {
                // Every value yields exactly one Boolean: s_2 and u_2 supply a flag from their
                // field a, while t_2, v_2 and null give false.
                val ad = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w_2?
                val flag = when (ad) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.s_2 -> ad.a.n
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u_2 -> ad.a.r
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2,
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v_2,
                    null -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                collector.emit(flag)
            }
            8 -> {
                val status = (value as LanguagePackStatus).packStatus
                // Status 0 maps to the shared instance c_2.a; any other status is wrapped in a new
                // d_2, so status 3 gives d_2(3).
                val companionSize: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.f_2 =
                    if (status == 0) {
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2.a
                    } else {
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d_2(status)
                    }
                collector.emit(companionSize)
            }
            9 -> {
                // Null input emits null rather than being dropped, so downstream sees one value
                // for every upstream value.
                val renderResult = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2?
                collector.emit(renderResult?.b)
            }
            // A stored error is rethrown into the collecting coroutine, and the no-value and unset
            // states throw IllegalStateException. Only a value state ever reaches the downstream
            // collector.
            10 -> when (val state = value as DataStoreState?) {
                is DataStoreErrorState -> throw state.errorState
                is DataStoreValueState -> collector.emit(state.value)
                is DataStoreNoValueState, is DataStoreUnsetState ->
                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }
            11 -> {
                CoroutineLauncher.ensureActive(coroutineContext)
                collector.emit(value)
            }
            12 -> if (value != null) {
                collector.emit(value)
            }
            13 -> {
                // A successful result is reduced to its broadcast id; errors pass through unchanged.
                val dataResult = when (val result = value as DataResult<*>?) {
                    is DataResult.Success<*> -> DataResult.Success((result.value as YouTubeEventData).broadcastId)
                    is DataResult.Error -> result
                    else -> throw NoWhenBranchMatchedException()
                }
                collector.emit(dataResult)
            }
            14 -> {
                val packed = (value as PackedFloatPair).packed
                // An unspecified pair gives Size2.EMPTY; otherwise both components must be at
                // least 0.5. For example, (0.4, 20.0) gives null and nothing is emitted.
                val size: Size2? = if (packed == PackedFloatPair.UNSPECIFIED) {
                    Size2.EMPTY
                } else if (PackedFloatPair.first(packed) >= 0.5f && PackedFloatPair.second(packed) >= 0.5f) {
                    val widthValue = PackedFloatPair.first(packed)
                    val undefined: com.facebook.appevents.g_2 = UndefinedDimension.INSTANCE
                    // A finite width is rounded through MathUtils.round into a pixel dimension,
                    // and an infinite or NaN width becomes the undefined dimension. So (Infinity,
                    // 40.0) yields an undefined width with a pixel height.
                    val width: com.facebook.appevents.g_2 = if (!widthValue.isInfinite() && !widthValue.isNaN()) {
                        PixelDimension(MathUtils.round(PackedFloatPair.first(packed)))
                    } else {
                        undefined
                    }
                    val heightValue = PackedFloatPair.second(packed)
                    val height: com.facebook.appevents.g_2 = if (!heightValue.isInfinite() && !heightValue.isNaN()) {
                        PixelDimension(MathUtils.round(PackedFloatPair.second(packed)))
                    } else {
                        undefined
                    }
                    Size2(width, height)
                } else {
                    null
                }
                if (size != null) {
                    collector.emit(size)
                }
            }
            else -> {
                val packedValue = (value as PackedIntPair).packedValue
                // A zero in either component gives null and nothing is emitted. Otherwise each
                // component becomes a pixel dimension when hasFirst or hasSecond passes for it,
                // and the undefined dimension when it does not.
                val size: Size2? = if (PackedIntPair.first(packedValue) != 0 && PackedIntPair.second(packedValue) != 0) {
                    val undefined: com.facebook.appevents.g_2 = UndefinedDimension.INSTANCE
                    val width: com.facebook.appevents.g_2 = if (PackedIntPair.hasFirst(packedValue)) {
                        PixelDimension(PackedIntPair.first(packedValue))
                    } else {
                        undefined
                    }
                    val height: com.facebook.appevents.g_2 = if (PackedIntPair.hasSecond(packedValue)) {
                        PixelDimension(PackedIntPair.second(packedValue))
                    } else {
                        undefined
                    }
                    Size2(width, height)
                } else {
                    null
                }
                if (size != null) {
                    collector.emit(size)
                }
            }
        }
    }
}
