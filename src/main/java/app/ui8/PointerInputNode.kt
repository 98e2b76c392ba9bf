/*
 * Runs a suspend pointer handler as a coroutine and passes each incoming pointer event to the
 * awaiters that the handler registers. onPointerEvent starts the handler job on the first event
 * and then dispatches that event to every awaiter waiting on the event's pass. awaitInScope adds
 * an awaiter under the awaiters lock and starts its block. Dispatch copies the awaiters into
 * pendingAwaiters, resumes each waiting continuation at most once, and then clears the copy.
 * Removal, reset and abandonment all cancel the job, so the next event launches the handler again.
 */
package app.ui8

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ResetCancellationException
import app.callbacks.CancellationCallback
import app.bridge.LayoutNodes
import app.input.LoadingRow
import app.intent.ModifierNode
import app.unit.DensityScope
import com.moloco.sdk.internal.publisher.isReleased
import graphics.cache.IndexedList

import kotlin.coroutines.createCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Delivers raw [ChatMessage]s to a [pointerInputHandler].
 */
class PointerInputNode(
	var pointerInputHandler: suspend PointerInputNode.() -> Unit,
) : ModifierNode(), DensityScope, LoadingRow {

	/**
	 * The current pointer-input job.
	 */
	var pointerJob: Job? = null

	/**
	 * The current [ChatMessage].
	 */
	var currentEvent: ChatMessage? = null

	/**
	 * The previous [ChatMessage].
	 */
	var previousEvent: ChatMessage = Event2.initial

	/**
	 * The list of [AwaitEventIn] that are listening for [ChatMessage].
	 */
	val awaiters = IndexedList(arrayOfNulls<AwaitEventIn<*>>(16))

	/**
	 * The pending list of [AwaitEventIn] that should await [ChatMessage] the next time it
	 * is dispatched.
	 */
	val pendingAwaiters = IndexedList(arrayOfNulls<AwaitEventIn<*>>(16))

	var lastUptime: Long = 0

	override fun onPointerEvent(event: ChatMessage, pass: AdRequestLoadTask, uptime: Long) {
		lastUptime = uptime
		// Only the Initial pass replaces previousEvent, so the Main and Final passes of the same
		// event leave it as set.
		if (pass == AdRequestLoadTask.Initial) previousEvent = event
		if (pointerJob == null) {
			// UNDISPATCHED runs the handler on this thread until it first suspends, so awaiters it
			// registers already exist when dispatchToAwaiters runs below.
			pointerJob = coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
				runScreenTask(0, this@PointerInputNode)
			}
		}

		dispatchToAwaiters(event, pass)

		// Forget the event once every pointer in it has been released
		currentEvent = if (event.changes.all { isReleased(it) }) null else event
	}

	override fun onRemoved() {
		resetPointerInput()
	}

	override fun onReset() {
		resetPointerInput()
	}

	override fun onAbandoned() {
		resetPointerInput()
	}

	override val density: Float
		get() = LayoutNodes.requireLayoutNode(this).density.density

	override val fontScale: Float
		get() = LayoutNodes.requireLayoutNode(this).density.fontScale

	suspend fun <R> awaitInScope(
		block: suspend AwaitEventIn<R>.() -> R
	): R = suspendCancellableCoroutine { continuation ->
		val awaiter = AwaitEventIn(
			this@PointerInputNode,
			continuation,
		)
		// Holding the lock while adding and starting the block keeps a concurrent dispatch from
		// copying the list between the add and the block's first suspension.
		synchronized(awaiters) {
			awaiters.add(awaiter)
			block.createCoroutine(awaiter, awaiter).resume(Unit)
		}
		continuation.invokeOnCancellation(CancellationCallback(awaiter, 13))
	}

	private fun dispatchToAwaiters(e: ChatMessage, f: AdRequestLoadTask) {
		synchronized(awaiters) {
			// The live awaiters are appended to pendingAwaiters under the lock, so awaiters added
			// while continuations resume don't change the list being iterated.
			pendingAwaiters.addAll(pendingAwaiters.size, awaiters)
		}
		try {
			when (f) {
				AdRequestLoadTask.Initial -> {
					pendingAwaiters.forEachFast {
						if (f == it.awaitedPass) {
							// Clearing pendingContinuation before resuming means an awaiter is
							// resumed at most once per dispatch, even if it appears twice in the
							// list.
							it.pendingContinuation?.let { continuation ->
								it.pendingContinuation = null
								continuation.resume(e)
							}
						}
					}
				}
				AdRequestLoadTask.Main -> {
					// The Main pass visits awaiters from last to first, while the Initial and
					// Final passes visit them from first to last.
					pendingAwaiters.forEachFastReversed {
						if (f == it.awaitedPass) {
							it.pendingContinuation?.let { continuation ->
								it.pendingContinuation = null
								continuation.resume(e)
							}
						}
					}
				}
				AdRequestLoadTask.Final -> {
					pendingAwaiters.forEachFast {
						if (f == it.awaitedPass) {
							it.pendingContinuation?.let { continuation ->
								it.pendingContinuation = null
								continuation.resume(e)
							}
						}
					}
				}
			}
		} finally {
			// Clearing in finally means a resume that throws leaves no stale copy for the next
			// dispatch.
			pendingAwaiters.clear()
		}
	}

	private fun resetPointerInput() {
		// Nulling the job after cancelling it lets the next onPointerEvent launch the handler
		// afresh.
		pointerJob?.cancel(ResetCancellationException("Pointer input was reset", 5))
		pointerJob = null
	}

	override fun cancelAllPointers() {
		// This returns at once when no event is current, and nothing is sent unless at least one
		// pointer is still pressed.
		val s = currentEvent?.changes ?: return
		if (s.any { it.pressed }) {
			// Each change keeps its id, uptime and position for both its current and previous
			// values. The literal false, the copied pressed flags, 1 and Offset.Zero fill the
			// remaining arguments.
			val c = s.map {
				PointerChange(
					it.id,
					it.uptimeMillis,
					it.position,
					false,
					it.pressure,
					it.uptimeMillis,
					it.position,
					it.pressed,
					it.pressed,
					1,
					Offset.Zero,
				)
			}
			val e = ChatMessage(c, null)
			previousEvent = e
			// The built event goes through all three passes in order, and currentEvent is then
			// cleared, so a second call returns early.
			dispatchToAwaiters(e, AdRequestLoadTask.Initial)
			dispatchToAwaiters(e, AdRequestLoadTask.Main)
			dispatchToAwaiters(e, AdRequestLoadTask.Final)
			currentEvent = null
		}
	}
}
