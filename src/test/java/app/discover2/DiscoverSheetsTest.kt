package app.discover2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.LiveRoomItemBinding
import app.binding.StatsRowBinding
import app.discover.FeedFilters
import app.discover.PromotionRepository
import app.discover.PromotionRepository2
import app.discover.RankedItem
import app.discover.SortOrder
import app.discover4.Active
import app.live.ui.GoLiveFragment
import app.ui4.DiscoverTabFragment
import binding.OwnBarBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The discover feed's sheets, opened from the feed on home's Discover tab as a user opens them. */
@RunWith(RobolectricTestRunner::class)
class DiscoverSheetsTest {

    private val doc = PromotionDoc(
        "a", "youtube", "ch_a", "u_a", "h_a", "Name a", "", "", "", 0L, false, listOf("en"), "gaming", null,
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The Discover tab's feed, its first load over (the empty store's rows). */
    private fun feed(): DiscoverFeedFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.discoverTabPosition())
        val tab = home.currentFragment as DiscoverTabFragment
        val feed = tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.FEED_TAG) as DiscoverFeedFragment
        repeat(10) { idle(); Thread.sleep(50) }
        return feed
    }

    /** Shows [top] and one ranked row for [row] ([doc] unless given) as a finished load would, and returns the list's holders by row. */
    private fun show(feed: DiscoverFeedFragment, top: List<UiState> = emptyList(), pager: DiscoverFeed? = null, row: PromotionDoc = doc): (Int) -> BindingViewHolder {
        feed.filterViewModel.applyLoadResult(DiscoverPage(pager, listOf(RankedItem(row, 5, 10, 1)), top, false, 1L, null), ActionPayload.FRESH)
        // The list's differ works off the main thread: wait until the rows are the ones shown.
        repeat(160) { if (feed.feedAdapter.currentList != feed.filterViewModel.uiStateFlow.value.rows) { idle(); Thread.sleep(25) } }
        val list = feed.requireView().requireViewById<RecyclerView>(R.id.rvFeed)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return { list.findViewHolderForAdapterPosition(it) as BindingViewHolder }
    }

    private inline fun <reified T : DialogFragment> sheet(feed: DiscoverFeedFragment, tag: String): T {
        idle()
        return feed.childFragmentManager.findFragmentByTag(tag) as T
    }

    @Test
    fun theFiltersButtonOpensTheFiltersWhoseApplySendsTheDraft() {
        val feed = feed()
        feed.requireView().requireViewById<View>(R.id.btnFilters).performClick()
        val sheet = sheet<DiscoverFiltersSheet>(feed, DiscoverFiltersSheet.TAG)
        // The first pill is "any language"; the second is the device's language (English here).
        sheet.binding.groupLanguages.getChildAt(1).performClick()
        sheet.binding.btnApply.performClick()
        idle()
        assertEquals(listOf("en"), feed.filterViewModel.uiStateFlow.value.filters.languages)
        assertEquals("1", feed.requireView().requireViewById<TextView>(R.id.tvFilterBadge).text.toString())
    }

    @Test
    fun theHeadersSortOpensTheSortPickerWhoseRowSetsTheOrder() {
        val feed = feed()
        val holder = show(feed)
        (holder(0).binding as StatsRowBinding).firstText.performClick()
        val sheet = sheet<DiscoverSortSheet>(feed, "DiscoverSort")
        val options = sheet.requireView().requireViewById<android.view.ViewGroup>(R.id.options)
        assertEquals(SortOrder.all.size, options.childCount)
        options.getChildAt(SortOrder.all.indexOf(SortOrder.NEWEST)).requireViewById<View>(R.id.optionRow).performClick()
        assertEquals(SortOrder.NEWEST, feed.filterViewModel.uiStateFlow.value.filters.sort)
    }

    @Test
    fun aRowsMenuBlocksItsChannelFromTheFeed() {
        val feed = feed()
        val holder = show(feed)
        (holder(1).binding as LiveRoomItemBinding).btnMore.performClick()
        val sheet = sheet<ChannelMenuSheet>(feed, "DiscoverChannelMenu")
        assertEquals("Name a", sheet.binding.title.text.toString())
        sheet.binding.block.performClick()
        idle()
        assertTrue(feed.filterViewModel.blockedChannels().contains(doc.channelKey))
        assertTrue(feed.feedAdapter.currentList.none { it is StreamerRow })
    }

    @Test
    fun theOwnBarsRankOpensTheClimbSheet() {
        val feed = feed()
        val holder = show(feed, listOf(OwnCard(doc, Active, InTop10State(4, 2), SortOrder.ALL_TIME)))
        (holder(0).binding as OwnBarBinding).bar.performClick()
        val sheet = sheet<DiscoverClimbSheet>(feed, "DiscoverClimbSheet")
        assertEquals("#4", sheet.requireView().requireViewById<TextView>(R.id.climbRank).text.toString())
        // "Go live" closes the sheet and takes home to its go-live tab.
        sheet.requireView().requireViewById<View>(R.id.climbGoLive).performClick()
        idle()
        assertTrue((feed.requireActivity() as HomeActivity).currentFragment is GoLiveFragment)
    }

    @Test
    fun aRowOpensTheDetailSheetWithItsRankWhoseMoreOpensTheMenu() {
        val feed = feed()
        // A page of the all-time ranking, so the row carries its rank.
        val ranking = DiscoverFeed(PromotionRepository(), FeedFilters(platform = "youtube"), null, 0L, PromotionRepository2(feed.requireActivity().application)) { emptySet() }
        val holder = show(feed, pager = ranking)
        (holder(1).binding as LiveRoomItemBinding).contentLayout.performClick()
        val detail = sheet<DiscoverDetailSheet>(feed, "DiscoverDetailSheet")
        assertEquals("Name a", detail.binding.tvName.text.toString())
        // Rank 1 is the gold tier: its pill reads "Top 1".
        assertEquals(View.VISIBLE, detail.binding.tvRankBadge.visibility)
        assertEquals("Top 1", detail.binding.tvRankBadge.text.toString())
        assertEquals("View channel", detail.binding.btnPrimary.text.toString())
        detail.binding.btnMore.performClick()
        val menu = sheet<ChannelMenuSheet>(feed, "DiscoverChannelMenu")
        assertEquals("Name a", menu.binding.title.text.toString())
        assertTrue(feed.childFragmentManager.findFragmentByTag("DiscoverDetailSheet") == null)
    }

    @Test
    fun aJapaneseDescriptionMostlyInKanaShowsUnderTheJapaneseLanguage() {
        val feed = feed()
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.JAPANESE)
        try {
            // Japanese mixes kana with kanji; the language's own name, 日本語, is kanji only.
            val holder = show(feed, row = doc.copy(description = "ゲームの配信をしています"))
            assertEquals("ゲームの配信をしています", (holder(1).binding as LiveRoomItemBinding).description.text.toString())
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun theDetailSheetsPrimaryButtonOpensTheChannelOnItsPlatform() {
        val feed = feed()
        val holder = show(feed)
        (holder(1).binding as LiveRoomItemBinding).contentLayout.performClick()
        sheet<DiscoverDetailSheet>(feed, "DiscoverDetailSheet").binding.btnPrimary.performClick()
        val opened = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals("https://www.youtube.com/channel/ch_a", opened.dataString)
    }

    @Test
    fun theUsersOwnRowsDetailSheetManagesInsteadOfTheMenu() {
        val feed = feed()
        // The signed-in user owns the row's channel.
        feed.filterViewModel.platformFilter = doc.ownerUid
        val holder = show(feed)
        (holder(1).binding as LiveRoomItemBinding).contentLayout.performClick()
        val detail = sheet<DiscoverDetailSheet>(feed, "DiscoverDetailSheet")
        assertEquals(View.GONE, detail.binding.btnMore.visibility)
        assertEquals(View.VISIBLE, detail.binding.tvYouChip.visibility)
        detail.binding.btnManage.performClick()
        idle()
        // Manage closes the sheet and shows the user's own channels in the feed's place.
        val tab = feed.requireParentFragment() as DiscoverTabFragment
        assertTrue(tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.MINE_TAG)!!.isVisible)
        assertTrue(feed.isHidden)
    }
}
