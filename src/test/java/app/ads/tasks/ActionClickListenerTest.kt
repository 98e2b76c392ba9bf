package app.ads.tasks

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.discover3.DiscoverMineFragment
import app.schedule.ScheduleFormFragment
import app.scene.SceneSession
import app.ui4.DiscoverTabFragment
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActionClickListenerTest {

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    @Test
    fun cancellingALiveKitSwitchPutsTheKitRowBackOnTheActiveKit() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val scenes = activity.frameOverlay.sheetManager
        scenes.liveSupplier = { true }
        scenes.session = SceneSession("retro")

        // While streaming, another kit asks first (BroadcastController.confirmLiveSwitch); its cancel is kind 4.
        scenes.selectKit("minimal")
        assertEquals("minimal", scenes.selectedKitId)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("retro", scenes.selectedKitId)
        assertEquals("retro", scenes.session.kitId)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun deletingDiscoverDataAsksFirstThenSignsOutAndDropsTheUsersDocument() {
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val users = FirebaseFirestore.getInstance().collection("users")
        users.document(uid).set(mapOf("name" to "me"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = DiscoverTabFragment()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, tab) }
        tab.requireView().requireViewById<View>(R.id.discoverMineButton).performClick()
        idle()
        val mine = tab.childFragmentManager.findFragmentByTag(DiscoverTabFragment.MINE_TAG) as DiscoverMineFragment

        // The delete button asks (CacheClickListener); confirming is kind 10 over the screen's delete.
        mine.requireView().requireViewById<View>(R.id.btnDeleteData).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(users.document(uid).get().result.exists())
    }

    @Test
    fun aStartWithinFifteenMinutesAsksFirstAndScheduleAnywaySubmits() {
        val holder = (RuntimeEnvironment.getApplication() as Application).component.sessionStore.get()
        holder.streamerUser = UserModel("YOUTUBE_SERVER", "Ana Live")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val form = ScheduleFormFragment()
        form.show(home.supportFragmentManager, "form")
        shadowOf(Looper.getMainLooper()).idle()
        form.binding.edtTitle.setText("Soon show")
        form.scheduleChipController!!.selectedStartMs = System.currentTimeMillis() + 5 * 60 * 1000
        // The submit button passes its one-second guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        form.binding.btnSubmit.performClick()
        val prefs = home.getSharedPreferences("schedule_form_prefs", 0)
        assertFalse(form.getScheduleViewModel().hasPending())
        assertNull(prefs.getString("last_platform", null))

        // The warning's "schedule anyway" is kind 8: the form submits (a new broadcast's platform
        // is remembered just before its work is handed to the view model, which may end at once).
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("youtube", prefs.getString("last_platform", null))
    }
}
