/*
 * Collecting dispatches on kind to one of eight wirings and casts sources and extra to the types
 * that branch expects, so a mismatched pair fails with ClassCastException only when collect runs.
 * Kinds 0 and 1 pass users through UserNameCollector, which emits each user's accountKey, or null
 * for a null user. Kinds 3 and 5 wrap the collector in d_2, and kind 4 passes it to s_2 inside a
 * catch. Kind 2, kind 6, kind 7 and the fallback pass an array of flows with a factory and a
 * transform to b_2.a.
 */
package app.async

import app.combine.ArrayFactory
import app.live.LiveStreamsTransform
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.FlowArrayFactory
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.services.MultiStreamTransform
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l
import i60.f0_2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.context.s_2
import app.context.u0_2
import app.context.w0_2
import m60.b_2

// kind selects which source and collector this flow wires together.
class CombinedFlow internal constructor(
    private val kind: Int,
    private val sources: Any,
    private val extra: Any
) : Flow<Any?> {
    /**
     * The public constructor fixes kind 6: the flow array becomes sources and the Function4
     * becomes extra, which is wrapped in u0_2 at collection.
     */
    constructor(flows: Array<Flow<*>>, transform: Function4<*, *, *, *, *>) : this(6, flows, transform)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any kind outside 0..7 falls to the else branch, which expects an array of flows and a
        // MultiCameraLiveActivity.
        when (this.kind) {
            0 -> {
                val service: FlowTransform = this.sources as FlowTransform
                val m: FacebookTabFragment = this.extra as FacebookTabFragment
                // The mode tag passed here (0, or 1 below) does not change the output, since
                // UserNameCollector maps both modes the same way.
                service.collect(UserNameCollector(collector, m, 0))
            }

            1 -> {
                val rest: Flow<UserModel?> = this.sources as Flow<UserModel?>
                val vm: FacebookTabFragment = this.extra as FacebookTabFragment
                rest.collect(UserNameCollector(collector, vm, 1))
            }

            2 -> {
                val flows: Array<Flow<Any?>> = this.sources as Array<Flow<Any?>>
                val service: MultiStreamService = this.extra as MultiStreamService
                // The same flows array goes in twice, once inside FlowArrayFactory and once as the
                // last argument.
                b_2.a(
                    FlowArrayFactory(flows, 0),
                    MultiStreamTransform(0, service, null),
                    collector,
                    flows
                )
            }

            3 -> {
                val outer: MutableStateFlow<Any?> = this.sources as MutableStateFlow<Any?>
                outer.collect(d_2(2, collector, this.extra as l))
            }

            4 -> {
                val source: s_2 = this.sources as s_2
                // The collector is held in a val so the catch below can compare it by identity
                // with the abort's b field.
                val stopCollector = d_2(5, this.extra as com.appodeal.ads.analytics.breadcrumbs.d_2, collector)
                try {
                    source.collect(stopCollector)
                } catch (e: m60.a) {
                    // Only the abort raised by this collector ends collection quietly.
                    if (e.b !== stopCollector) {
                        throw e
                    }
                    // A matching abort calls f0_2.r with the current coroutine context, then
                    // collect returns normally.
                    f0_2.r(currentCoroutineContext())
                }
            }

            5 -> {
                val upstream: Flow<Any?> = this.sources as Flow<Any?>
                upstream.collect(d_2(6, collector, this.extra))
            }

            6 -> {
                val flows: Array<Flow<Any?>> = this.sources as Array<Flow<Any?>>
                val transform = u0_2(null, this.extra as Function4<*, *, *, *, *>)
                // w0_2.b fills the factory slot that kinds 2, 7 and the fallback fill with an
                // array factory.
                b_2.a(w0_2.b, transform, collector, flows)
            }

            7 -> {
                val flows: Array<Flow<Any?>> = this.sources as Array<Flow<Any?>>
                b_2.a(
                    ArrayFactory(flows, 3),
                    LiveStreamsTransform(0, this.extra as MultiAudioLiveActivity, null),
                    collector,
                    flows
                )
            }

            else -> {
                val flows: Array<Flow<Any?>> = this.sources as Array<Flow<Any?>>
                // This branch differs from kind 7 only in factory tag 5 instead of 3, transform
                // tag 1 instead of 0, and the activity type.
                b_2.a(
                    ArrayFactory(flows, 5),
                    LiveStreamsTransform(1, this.extra as MultiCameraLiveActivity, null),
                    collector,
                    flows
                )
            }
        }
    }
}
