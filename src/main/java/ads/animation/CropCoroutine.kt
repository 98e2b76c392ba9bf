/*
 * Holds suspend helpers for showing a banner, loading live broadcasts into a list fragment,
 * finding a crop rectangle in a bitmap, and binding a versioned value. The broadcast loader first
 * sets which loading views are visible, then collects the view model's flow until it ends, then
 * resets loading state only if it is still the current load. The crop finder scans top and bottom
 * edges in parallel, then left and right edges limited to that row range. The binder bumps a
 * version counter before writing the element.
 */
package ads.animation

import ads.AdElement
import android.graphics.Bitmap
import android.graphics.Rect
import app.ads.callbacks.CategoryList
import app.binding.FragmentLiveVideoBinding
import app.imaging.Edge
import app.live.ui.BroadcastResultHandler
import app.live.ui.LiveListFragment
import app.livestream.youtube.BroadcastStatus
import banner.MobileFuseBannerListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import ui.action.AnimationType
import store.ActionPayload
import store.DataStoreValueState
import store.SpanLimit
import views.hide
import views.show

class CropCoroutine {

    suspend fun showBanner(
        lazyJob: MobileFuseBannerListener,
        adSize: AdElement,
        animationType: AnimationType,
        shouldCrop: Boolean,
        nextCallback: Runnable,
        onCompleteCallback: Runnable,
    ) {
        // If no ad view is created, nothing is shown and neither callback is run.
        val ad = lazyJob.createAdView(adSize)
        if (ad != null) {
            lazyJob.showAdView(ad, animationType, shouldCrop, adSize.isAnimated, nextCallback, onCompleteCallback)
        }
    }

    suspend fun CoroutineScope.loadBroadcastsFor(
        vm: LiveListFragment,
        bcId: String?,
        bcStatus: BroadcastStatus,
        requirePlatform: Boolean,
    ) {
        // The coroutine's Job is kept so the finally block can tell whether a newer load has
        // replaced this one.
        val job = coroutineContext[Job]
        val binding = vm.binding!! as FragmentLiveVideoBinding
        val swipeRefreshLayout = binding.swipeRefreshLayout
        binding.statusRow.root.hide()
        binding.segmentFilter.show()
        vm.badges?.dismiss()
        binding.emptyState.root.hide()
        swipeRefreshLayout.show()
        if (bcId != null) {
            // paging: only the footer spinner is shown
            binding.pbLoadMore.show()
        } else if (!swipeRefreshLayout.isRefreshing) {
            // The current item count picks the indicator: an empty or missing adapter gives 0 and
            // the full loading state, while an existing list gets only the small progress bar.
            val itemCount = if (vm.selectedStatus == BroadcastStatus.UPCOMING) {
                vm.upcomingAdapter?.itemCount ?: 0
            } else {
                vm.liveAdapter?.items?.size ?: 0
            }
            if (itemCount == 0) {
                vm.showLoading(true)
            } else {
                binding.progressBar.show()
            }
        }
        try {
            // collectLatest cancels handling of an earlier emission when a newer one arrives; the
            // finally block also runs on cancellation.
            vm.viewModel.loadBroadcasts(bcId, bcStatus.value)
                .collectLatest(BroadcastResultHandler(bcStatus, vm, requirePlatform))
        } finally {
            // only the most recent load may reset the loading state
            if (vm.loadJob == job) {
                vm.onLoadFinished()
            }
        }
    }

    /**
     * Returns null if the edges can't all be found or the resulting rect is too small.
     */
    suspend fun CoroutineScope.findCropRect(enhancementOptions: CategoryList, sourceFrame: Bitmap, from: Rect): Rect? {
        val context = enhancementOptions.dispatcher
        val pixels = enhancementOptions.pixelReader.readPixels(sourceFrame, from)
        val hasAlpha = sourceFrame.hasAlpha()

        // calculate topmost and bottommost
        val topBottoms = arrayOf(Edge.Top, Edge.Bottom).map {
            // Both scans run concurrently on the supplied dispatcher; awaitAll keeps list order,
            // so index 0 is the top row and 1 the bottom.
            async(context) {
                enhancementOptions.scanRows(it, from, pixels, hasAlpha)
            }
        }.awaitAll()
            .filterNotNull()
        // A null scan result is filtered out, so a missing edge shrinks the list and the search
        // gives up.
        if (topBottoms.size != 2)
            return null

        // calculate leftmost and rightmost within the top..bottom range
        val sizeOffset = arrayOf(Edge.Left, Edge.Right).map {
            async(context) {
                enhancementOptions.scanColumns(
                    it,
                    from,
                    pixels,
                    hasAlpha,
                    topBottoms
                )
            }
        }.awaitAll()
            .filterNotNull()
        // The same check for left and right: both must be found, at index 0 and 1 respectively.
        if (sizeOffset.size == 2) {
            val minSize = enhancementOptions.cropConfig.sizeCalculator.minSize(from.width(), from.height(), 35)
            // Right and bottom get +1 because Rect treats them as exclusive; left 10 and right 19
            // give a width of 10.
            val rect = Rect(
                sizeOffset[0],
                topBottoms[0],
                sizeOffset[1] + 1,
                topBottoms[1] + 1,
            )
            if (rect.width() >= minSize && rect.height() >= minSize) {
                return rect
            }
        }
        return null
    }

    suspend fun SpanLimit.bindCard(
        cardHolder: Ref.IntRef,
        accountSelector: ActionPayload,
        element: Any?,
        pagingAwareSelection: Boolean
    ) {
        val selectedLeafs = accountSelector.versions()
        // The incremented version is stored in the shared holder before the write, so the cache
        // entry below carries the same version.
        cardHolder.element = selectedLeafs.increment()

        write(element)
        if (pagingAwareSelection) {
            // A null element is cached with hash 0.
            accountSelector.cache.update(DataStoreValueState(element, element?.hashCode() ?: 0, cardHolder.element))
        }
    }
}
