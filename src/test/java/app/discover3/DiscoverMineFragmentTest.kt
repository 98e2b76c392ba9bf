package app.discover3

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.ui4.DiscoverTabFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.google.firebase.Timestamp
import kotlinx.coroutines.flow.update
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DiscoverMineFragmentTest {

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    private fun subtitle(slots: LinearLayout, index: Int): String =
        slots.getChildAt(index).requireViewById<TextView>(R.id.subtitle).text.toString()

    @Test
    fun mineScreenListsTheUsersSlotsOpensTheAddSheetAndRemovesAChannel() {
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val promotions = FirebaseFirestore.getInstance().collection("promotions")
        promotions.document("${uid}_youtube").set(
            mapOf(
                "platform" to "youtube", "channelId" to "ch1", "ownerUid" to uid, "state" to "visible", "name" to "My Channel",
                "languages" to listOf("en"), "joinedAt" to Timestamp(Date(1_000L)),
                "expireAt" to Timestamp(Date(System.currentTimeMillis() + 86_400_000L)),
            ),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = DiscoverTabFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, tab) }

        // The tab's "mine" button opens the own channels' screen in the feed's place.
        val mineButton = tab.requireView().requireViewById<View>(R.id.discoverMineButton)
        assertEquals(View.VISIBLE, mineButton.visibility)
        mineButton.performClick()
        idle()
        val mine = tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.MINE_TAG) as DiscoverMineFragment
        val slots = mine.requireView().requireViewById<LinearLayout>(R.id.slots)

        // One row per enabled platform (YouTube, Twitch, Kick): the listed channel, then empty slots.
        assertEquals(3, slots.childCount)
        assertEquals("My Channel", subtitle(slots, 0))
        assertEquals(mine.getString(R.string.discover_slot_empty), subtitle(slots, 1))

        // An empty slot opens the add-channel sheet for its platform.
        slots.getChildAt(1).performClick()
        idle()
        val sheet = mine.childFragmentManager.findFragmentByTag("DiscoverAddChannel") as AddChannelSheet
        assertEquals("twitch", sheet.platform)
        sheet.dismissNow()

        // The rules button shows the Discover rules.
        mine.requireView().requireViewById<View>(R.id.btnRules).performClick()
        val rules = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(true, rules.requireViewById<TextView>(android.R.id.message).text.contains(mine.getString(R.string.discover_rule_own)))
        rules.dismiss()

        // The listed channel asks first; confirming hides it and frees the slot.
        slots.getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("hidden_user", promotions.document("${uid}_youtube").get().result.getString("state"))
        assertEquals(mine.getString(R.string.discover_slot_empty), subtitle(slots, 0))

        // Back brings the feed back in the screen's place.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(true, mine.isHidden)
        assertEquals(View.VISIBLE, tab.requireView().requireViewById<View>(R.id.discoverBar).visibility)
    }

    /** Two quick taps on an empty slot, before the first sheet's transaction has run, open one add-channel sheet. */
    @Test
    fun twoQuickTapsOnAnEmptySlotOpenOneAddSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = DiscoverMineFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, mine) }

        mine.showAddChannelDialog("twitch")
        mine.showAddChannelDialog("twitch")
        idle()

        assertEquals(1, mine.childFragmentManager.fragments.count { it is AddChannelSheet })
    }
}

@RunWith(RobolectricTestRunner::class)
class AddChannelSheetTest {

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    @Test
    fun addingAsksBeforeReplacingTheSlotsChannelThenPublishesAndHandsTheResultBack() {
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: android.os.Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("discover_add_result", activity) { _, bundle -> result = bundle }
        val sheet = AddChannelSheet().apply {
            arguments = androidx.core.os.bundleOf("platform" to "twitch", "existing_id" to "old", "existing_name" to "Old")
        }
        sheet.show(activity.supportFragmentManager, "add")
        idle()
        val channel = ChannelInfo("twitch", "new1", "newbie", "New", "", "", 10L, false)
        sheet.viewModel.state.update { it.copy(step = AddStep.PICK, candidates = listOf(channel), selected = channel, category = "gaming") }
        idle()
        // The pick list names the channel, and the picked one shows as the card it will be listed as.
        val b = sheet.binding!!
        assertEquals("New", b.candidates.getChildAt(0).requireViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("10 followers", b.candidates.getChildAt(0).requireViewById<TextView>(R.id.tvSub).text.toString())
        assertEquals(View.VISIBLE, b.cardPreview.root.visibility)
        assertEquals("New", b.cardPreview.tvName.text.toString())
        assertEquals(View.VISIBLE, b.cardPreview.previewBadge.visibility)

        sheet.binding!!.addButton2.performClick()
        // The pick differs from the slot's channel: the replace question comes first.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(true, result?.getBoolean("changed"))
        assertEquals("twitch", result?.getString("platform"))
        val doc = FirebaseFirestore.getInstance().collection("promotions").document("${uid}_twitch").get().result
        assertEquals("new1", doc.getString("channelId"))
    }

    /** A channel someone else listed: the dialog offers another pick or a report, named by the channel. */
    @Test
    fun aChannelListedBySomeoneElseAsksToPickAnotherOrReport() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = AddChannelSheet().apply { arguments = androidx.core.os.bundleOf("platform" to "youtube") }
        sheet.show(activity.supportFragmentManager, "add")
        idle()
        val channel = ChannelInfo("youtube", "c9", "mine", "Mine", "", "", 5L, false)
        kotlinx.coroutines.runBlocking { MineFlowCollector(sheet, 1).emit(Published(publish.AlreadyClaimed, channel)) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(sheet.getString(R.string.discover_pick_another), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        assertEquals(sheet.getString(R.string.discover_claimed_body_channel, "Mine"),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
