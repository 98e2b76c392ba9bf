package app.live.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ImageActivity
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity
import com.dalnetix.lily.live.fragments.GridviewImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectImageFragmentTest {
    // As the camera screens' image button opens the picker: the server type in SERVER.
    private fun picker() = Robolectric.buildActivity(
        ImageActivity::class.java,
        Intent().putExtra("SERVER", "TWITCH_SERVER"),
    ).setup().get()

    @Test
    fun aPickedGridImageOpensTheServersCameraScreenWithItsDrawable() {
        val activity = picker()
        activity.findViewById<android.view.View>(R.id.btn_images)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GridviewImageFragment
        grid.images.add(ImageItem(R.drawable.ic_dash_image, "frame"))
        val list = grid.requireView() as RecyclerView
        list.adapter!!.notifyDataSetChanged()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TwitchStreamActivity::class.java.name, started.component!!.className)
        assertEquals("Images_Overlay", started.getStringExtra("KEY_IMAGE_OVERLAY_TYPE"))
        assertEquals(R.drawable.ic_dash_image, started.getIntExtra("KEY_IMAGE_OVERLAY_DRAWABLE_ID", 0))

        // Back leaves the grid for the picker's first page.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is SelectImageFragment)
    }

    @Test
    fun aGalleryPickGoesToTheCameraScreenAsAUriAndACancelledOneDoesNothing() {
        val activity = picker()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SelectImageFragment
        page.onActivityResult(1, Activity.RESULT_CANCELED, null)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        page.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/7")))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("Gallery_Overlay", started.getStringExtra("KEY_IMAGE_OVERLAY_TYPE"))
        assertEquals("content://media/7", started.getStringExtra("KEY_IMAGE_OVERLAY_URI"))
    }
}
