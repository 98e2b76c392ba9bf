package app.accounts.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import app.home.PlatformClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlatformAccountAdapterTest {

    @Test
    fun theMultistreamPickersRowsSwitchOnSignedInAccountsAndHandASignInTapToTheListener() {
        // Picasso's provider (declared in the manifest) hands it the context, as the app's start does.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val signIns = ArrayList<PlatformModel>()
        val adapter = PlatformAccountAdapter(object : PlatformClickListener {
            override fun onItemClick(platformModel: PlatformModel) {
                signIns.add(platformModel)
            }
        })
        val twitch = PlatformModel("TWITCH_SERVER", UserModel("TWITCH_SERVER", "ana_tw"))
        val youtube = PlatformModel("YOUTUBE_SERVER")
        adapter.setItems(listOf(twitch, youtube))
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        val twitchRow = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        assertTrue(twitchRow.findViewById<SwitchCompat>(R.id.switchAccount)!!.isChecked)
        assertTrue(twitchRow.isClickable)
        assertEquals(View.GONE, twitchRow.findViewById<View>(R.id.btnSignIn)!!.visibility)

        // A signed-out row is dimmed, unswitched and deaf to row taps, and offers its sign-in, which goes to the listener.
        val youtubeRow = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }.itemView
        assertFalse(youtubeRow.findViewById<SwitchCompat>(R.id.switchAccount)!!.isChecked)
        assertEquals(0.5f, youtubeRow.alpha)
        assertFalse(youtubeRow.isClickable)
        youtubeRow.findViewById<View>(R.id.btnSignIn)!!.performClick()
        assertSame(youtube, signIns.single())
    }
}
