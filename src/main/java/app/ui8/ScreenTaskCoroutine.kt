/*
 * Runs one of several screen coroutines, chosen by an integer case id, against a receiver cast to
 * the type that case expects. Each branch is straight-line suspend code: collecting a flow of
 * states, updating views after a fixed delay, loading a file before sending a stream request, or
 * running a pointer handler. The caller must pass a receiver of the matching type, or the cast
 * throws ClassCastException. Any id without its own branch falls into the else branch.
 */
package app.ui8

import app.background.BackgroundTask
import app.collectors.ValueCollector
import app.context.FlowUtils
import app.discover2.DiscoverFiltersSheet
import app.file.io.FileLoader
import app.imaging.SuspendFunction
import app.providers.ValueProvider
import app.setup.SceneSetupPanel
import app.store.StoreQuery
import app.views.show
import app.vip.VipComposeStateHandler
import app.vip.VipStateHandler

import coil.compose.AsyncImagePainter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

/**
 * Screen task run for one case id; each case is straight-line code.
 */
suspend fun runScreenTask(caseId: Int, receiver: Any) {
	when (caseId) {
	1 -> { val painter = receiver as AsyncImagePainter
		val flow = FlowUtils.createFlow(ValueProvider(painter, 17))
		// mapLatest cancels the transform still running when a new value arrives, so only the
		// newest value's result reaches the collector.
		flow.mapLatest(BackgroundTask(painter, null, 24)).collect(ValueCollector(painter, 2)) }
	3 -> { val sheet = receiver as DiscoverFiltersSheet
		sheet.getBinding().showResultsText.setText(sheet.getString(com.dalnetix.lily.live.R.string.discover_show_results))
		// The plain label is shown first and is replaced by the count after 400 ms. A null count
		// leaves the plain label in place.
		kotlinx.coroutines.delay(400L)
		val vm: app.discover.DiscoverViewModel = sheet.getViewModel()
		val count: Long? = vm.fetchCount(sheet.draft)
		if (count != null) { sheet.binding?.showResultsText?.text = sheet.resources.getQuantityString(com.dalnetix.lily.live.R.plurals.discover_show_n, count.toInt(), count.toInt()) } }
	6 -> { val activity = receiver as com.dalnetix.lily.live.activities.VipActivity
		// collectLatest cancels the handler still running for an older state as soon as a newer
		// state arrives.
		activity.viewModel.repository.state.collectLatest(VipStateHandler(activity, null)) }
	7 -> { val activity = receiver as com.dalnetix.lily.live.activities.VipComposeActivity
		activity.viewModel.repository.state.collectLatest(VipComposeStateHandler(activity, null)) }
	8 -> { val activity = receiver as com.dalnetix.lily.live.activities.camera.MultiStreamActivity
		// Any exception while loading, including a null thumbnailFile, turns rawFile into null,
		// and send still runs without the file.
		val rawFile: java.io.File? = try { FileLoader.loadFile(activity, activity.thumbnailFile!!, {}) } catch (e: Exception) { null }
		activity.streamCreator.send(activity, activity.titleInput.text.toString(), activity.descriptionInput.text.toString(), activity.privacy, activity.category, activity.tags, activity.scheduledAt, rawFile) }
	10 -> { val activity = receiver as com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
		// After 200 ms the view-count icon and text are shown. The else branch does the same for
		// its own activity type.
		kotlinx.coroutines.delay(200L)
		(activity.binding as app.binding.ChatScreenBinding).viewCountBar.ivViewCount.show()
		(activity.binding as app.binding.ChatScreenBinding).viewCountBar.tvViewCount.show() }
	5 -> (receiver as Job).join()
	2 -> (receiver as SuspendFunction).invoke()
	// The activity finishes 4 seconds after this branch starts, unless the coroutine is cancelled
	// first.
	4 -> { kotlinx.coroutines.delay(4000L); receiver as com.dalnetix.lily.live.activities.SliderActivity; receiver.finish() }
	9 -> { val holder = receiver as SceneSetupPanel
		// The name query runs on the IO dispatcher, and the views are updated afterwards on the
		// calling context.
		val names: List<String> = withContext(Dispatchers.IO, StoreQuery(holder.store, null, 2))
		// The panel is filled only when not suppressed, with names present and no active items.
		// For example, names a, b, c and d give "a · b" with extra 2, so the text is "a · b · +2",
		// while just a and b give "a · b".
		if (!holder.suppressed && names.isNotEmpty()) { if (holder.store.activeItems().isEmpty()) { val shown = names.take(2).joinToString(" · ")
				val extra = names.size - 2
				holder.lastSetupText.text = holder.context.getString(com.dalnetix.lily.live.R.string.lc_last_setup, if (extra > 0) "$shown · +$extra" else shown)
				holder.lastSetupView.contentDescription = holder.lastSetupText.text
				holder.lastSetupView.visibility = android.view.View.VISIBLE } } }
	0 -> { val node = receiver as PointerInputNode
		// Runs the node's handler with the node as its receiver. PointerInputNode launches this
		// case with id 0.
		node.pointerInputHandler(node) }
	else -> { val activity = receiver as com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
		kotlinx.coroutines.delay(200L)
		(activity.binding as app.binding.ChatScreenBinding).viewCountBar.ivViewCount.show()
		(activity.binding as app.binding.ChatScreenBinding).viewCountBar.tvViewCount.show() }
	}
}
