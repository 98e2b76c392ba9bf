/*
 * Serves several unrelated callback interfaces from one class whose untyped fields target,
 * argument and extra are cast to whatever each entry point expects. A caller must therefore build
 * it with values that match the method that will be called, or the call fails with a
 * ClassCastException. get formats a version upgrade message, apply adds Firestore batch updates,
 * onSuccess forwards rollout state to a subscriber and a forwards a view and coordinates to the
 * target. invoke uses kind to choose between reporting a load error and finishing a video export.
 */
package ads.omsdk

import ads.ActivityHolder
import analytics.EventTime
import analytics.MetricsEventSink
import android.util.Log
import android.view.View
import callbacks.LogCallback
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Preconditions
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.vallania.sdk.flow.components.helper.p_2
import app.discover.expiry.LiveSplit
import app.discover.expiry.PromotionNotifier
import logs.LazyLogSupplier
import playback.LoadMetadata
import playback.SelectionInfo
import app.ui4.FirebaseHolder
import transformer.ExportException
import transformer.ExportResult
import transformer.VideoExporter
import versioning.Version
import java.io.File
import java.io.IOException
import java.util.Date

class MultiCallback(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
    val extra: Any?
) : LazyLogSupplier, LogCallback, OnSuccessListener<Any>, p_2, WriteBatch.Function {

    /**
     * Fixes kind to 1 so that invoke takes the load-error branch with these typed values.
     */
    constructor(
        target: EventTime,
        selection: SelectionInfo,
        argument: LoadMetadata?,
        extra: IOException,
        flag: Boolean,
    ) : this(target, 1, argument, extra)

    override fun a(v: View?, x: Float, y: Float) {
        (target as com.vallania.sdk.flow.components.endcard.template.b_2).a(
            (argument as String?),
            (extra as com.vallania.sdk.flow.components.endcard.template.a?),
            v,
            x,
            y
        )
    }

    override fun apply(batch: WriteBatch) {
        val split = target as LiveSplit
        val promotionNotifier = argument as PromotionNotifier
        val expireAt = extra as Date
        // For each keepAlive document, two updates join the batch: the promotion gets lastLiveAt,
        // updatedAt and expireAt, and the channel gets the same expireAt. Three documents add six
        // updates, and all of them commit together with the batch.
        split.keepAlive.forEach { doc ->
            val promotionRef = PromotionNotifier.promotionDocument(doc.id)
            batch.update(
                promotionRef,
                mapOf(
                    "lastLiveAt" to promotionNotifier.writer.serverTimestamp,
                    "expireAt" to expireAt,
                    "updatedAt" to promotionNotifier.writer.serverTimestamp,
                ),
            )
            // Keep the channel's expireAt in step with the promotion.
            val channelRef = FirebaseHolder.instance.firestore()
                .collection("channels")
                .document(doc.channelKey)
            batch.update(channelRef, mapOf("expireAt" to expireAt))
        }
    }

    /**
     * target and argument must be non-null Versions; extra may be null, in which case the message
     * shows the text null.
     */
    override fun get(): Any {
        val (oldVersion, newVersion, lastMaxVersion) =
            Triple(target as Version, argument as Version, extra as Version?)
        return "Upgrade detected: $oldVersion -> $newVersion, last max version: $lastMaxVersion"
    }

    override fun invoke(listener: Any?) {
        // kind 1 reports a load error to a MetricsEventSink; any other kind treats the fields as
        // exporter, result and ExportException and ends an export on an ActivityHolder.
        when (kind) {
            1 -> {
                val (type, metadata, exception) =
                    Triple(target as EventTime, argument as LoadMetadata?, extra as IOException)
                (listener as MetricsEventSink).onLoadError(type, metadata, exception)
            }

            else -> {
                val (exporter, composeExportResult, exportException) =
                    Triple(target as VideoExporter, argument as ExportResult, extra as ExportException)
                val result = listener as ActivityHolder
                // checkNotNull throws NullPointerException when the exporter has no composition,
                // before any activity state is changed.
                val finalComposition = Preconditions.checkNotNull(exporter.composition)
                // result.kind 0 targets ShortsEditorActivity; any other value first deletes the
                // file at the path in result.data and then targets VideoEditSimpleActivity.
                when (result.kind) {
                    0 -> {
                        val activity = result.activity as ShortsEditorActivity
                        activity.exportJob?.cancel(null)
                        activity.exporting = false
                        // While the interstitial is shown, the error is parked with a null result
                        // in pendingSeekState instead of being delivered now.
                        if (activity.interstitialShown) {
                            activity.pendingSeekState = Pair(null, exportException)
                        } else {
                            activity.onExportFinished(null, exportException)
                        }
                    }

                    else -> {
                        (File(result.data as String)).delete()
                        val activity = result.activity as VideoEditSimpleActivity
                        activity.exportJob?.cancel(null)
                        activity.exporting = false
                        // With an exit pending, the error is stored in pendingExportResult rather
                        // than delivered.
                        if (activity.hasPendingExit) {
                            activity.pendingExportResult = Pair(null, exportException)
                        } else {
                            activity.onExportFinished(null, exportException)
                        }
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Any) {
        val (handler, task, subscriber) =
            Triple(target as RolloutsStateSubscriptionsHandler, argument as Task<*>, extra as RolloutsStateSubscriber)

        // A null config container returns without notifying; otherwise the state is built and the
        // subscriber call is handed to handler.c rather than made inline.
        try {
            (task.result as ConfigContainer?)?.let { container ->
                val state = handler.b.a(container)
                handler.c.execute { subscriber.onRolloutsStateChanged(state) }
            } ?: return
        } catch (e: FirebaseRemoteConfigException) {
            // The exception is logged as a warning and not rethrown, so the listener returns
            // normally.
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                e
            )
            return
        }
    }
}
