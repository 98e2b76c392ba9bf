/*
 * Times and reports ad tracking events for one tracked object. Start timers live in a per-object
 * EnumMap inside the shared session tracker's activeEvents, under trackingKey. eventStart records
 * a timer for an event. eventFinish takes that timer out, reports the event's start and end times
 * through CallbackAdapter, then sends URL requests to the listeners registered for the error or
 * the event. clearEvent and clear drop pending timers without reporting. Every method casts the
 * session tracker to ProviderHolder.
 */
package app.tracking

import ad.view.CallbackAdapter
import ads3.AdError2
import bx.Logger2
import com.moloco.sdk.internal.publisher.ProviderHolder
import io.bidmachine.AdsType
import io.bidmachine.CreateBroadcastContinuation
import io.bidmachine.ErrorLogTask
import io.bidmachine.EventLogTask
import io.bidmachine.InitConsentTracker
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.AdExtension
import java.util.EnumMap
import kotlin.math.max

abstract class SessionTrackedObject(
    originObject: Any,
    private val sessionTracker: SessionTracker
) : TrackedObject(originObject) {

    override fun eventStart(event: TrackEventType, timer: EventTimer?) {
        val tracker = sessionTracker as ProviderHolder
        var map = tracker.activeEvents[trackingKey]
        if (map == null) {
            map = EnumMap(TrackEventType::class.java)
            tracker.activeEvents[trackingKey] = map
        }
        // A repeated start of a running event keeps the first timer, so the duration counts from
        // the first start.
        if (!map.containsKey(event)) {
            map[event] = timer ?: EventTimer()
        }
    }

    override fun eventFinish(
        event: TrackEventType,
        sourceType: AdsType?,
        params: TrackingParams?,
        error: AdError2?
    ) {
        val tracker = sessionTracker as ProviderHolder
        var timer: EventTimer? = null
        val map = tracker.activeEvents[trackingKey]
        if (map != null && map.containsKey(event)) {
            timer = map[event]
            if (timer != null) {
                // The end is never before the start: a start of 1000 with a clock reading of 990
                // gives an end of 1000.
                timer.endTime = max(System.currentTimeMillis(), timer.startTime)
            }
            map.remove(event)
            // Dropping the emptied map stops activeEvents from keeping entries for objects that
            // have nothing in flight.
            if (map.isEmpty()) {
                tracker.activeEvents.remove(trackingKey)
            }
        }

        val callbackAdapter = tracker.callbackAdapter
        // Errors whose shouldTrack is false are not reported here, and the error branch below
        // sends nothing for them either.
        if (error == null || error.shouldTrack) {
            var startTime: Long
            var endTime: Long
            if (timer != null) {
                startTime = timer.startTime
                endTime = timer.endTime
            } else {
                endTime = System.currentTimeMillis()
                startTime = endTime
            }
            val isImpression = params?.isImpression ?: false
            val customParams = params?.customParams
            val revenue = if (params != null) params.revenue else null
            val proto = params?.extraProto?.build()
            val action = event.actionValue

            val handled = CallbackAdapter.reportAdEvent(
                eventConfiguration,
                action,
                isImpression,
                startTime,
                endTime,
                sourceType,
                customParams,
                revenue,
                proto,
                error
            )
            // If the object's own configuration did not handle the report, the tracker's
            // configuration gets it instead.
            if (!handled) {
                CallbackAdapter.reportAdEvent(
                    callbackAdapter.target as AdExtension.EventConfiguration,
                    action,
                    isImpression,
                    startTime,
                    endTime,
                    sourceType,
                    customParams,
                    revenue,
                    proto,
                    error
                )
            }
        }

        if (error != null) {
            val errorListeners = CreateBroadcastContinuation.listFor(this, TrackEventType.Error)
            val trackingErrorListeners =
                CreateBroadcastContinuation.listFor(this, TrackEventType.TrackingError)
            val action = event.actionValue
            // Each error URL gets a request carrying the error code, sent together with the
            // TrackingError listener list and the timer.
            if (errorListeners != null && error.shouldTrack) {
                Logger2.debug(ErrorLogTask(action, error, 0))
                for (url in errorListeners) {
                    CreateBroadcastContinuation.send(
                        CreateBroadcastContinuation.create(url, timer, action, error.errorCode, null),
                        InitConsentTracker(trackingErrorListeners, timer)
                    )
                }
            }
        } else {
            val listeners = CreateBroadcastContinuation.listFor(this, event)
            val trackingListeners = CreateBroadcastContinuation.listFor(this, TrackEventType.TrackingError)
            if (listeners != null) {
                Logger2.debug(EventLogTask(event, 3))
                for (url in listeners) {
                    CreateBroadcastContinuation.send(
                        CreateBroadcastContinuation.create(url, timer, event.actionValue, -1, params),
                        ProviderHolder(trackingListeners, 17, timer, event)
                    )
                }
            }
        }
    }

    override fun clearEvent(event: TrackEventType) {
        val tracker = sessionTracker as ProviderHolder
        val map = tracker.activeEvents[trackingKey]
        // Only this event's timer is dropped. A map left empty stays in activeEvents until clear
        // removes it.
        map?.remove(event)
    }

    open fun clear() {
        (sessionTracker as ProviderHolder).activeEvents.remove(trackingKey)
    }
}
