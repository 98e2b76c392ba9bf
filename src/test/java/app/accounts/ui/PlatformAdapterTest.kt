package app.accounts.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlatformAdapterTest {

    @Test
    fun thePlatformListOffersSignInToASignedOutRowAndSignOutDisconnectsASignedInOne() {
        val calls = ArrayList<String>()
        val adapter = PlatformAdapter(
            { calls.add("connect " + it.name) },
            { calls.add("change " + it.name) },
            { calls.add("disconnect " + it.name) },
            { calls.add("clear " + it.name) },
        )
        adapter.setItems(listOf(PlatformModel("YOUTUBE_SERVER"), PlatformModel("TWITCH_SERVER", UserModel("TWITCH_SERVER", "ana_tw"))))
        // The app's theme (the manifest's) gives the buttons the background the rows tint.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LilyLive))
        val youtubeRow = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }.itemView
        val twitchRow = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }.itemView

        // A signed-out row offers only its sign-in; a signed-in row only its sign-out.
        assertEquals(View.VISIBLE, youtubeRow.findViewById<View>(R.id.btnSignIn)!!.visibility)
        assertEquals(View.GONE, youtubeRow.findViewById<View>(R.id.btnSignOut)!!.visibility)
        assertEquals(View.GONE, twitchRow.findViewById<View>(R.id.btnSignIn)!!.visibility)
        assertEquals(View.VISIBLE, twitchRow.findViewById<View>(R.id.btnSignOut)!!.visibility)

        youtubeRow.findViewById<View>(R.id.btnSignIn)!!.performClick()
        twitchRow.findViewById<View>(R.id.btnSignOut)!!.performClick()
        assertEquals(listOf("connect YOUTUBE_SERVER", "disconnect TWITCH_SERVER", "clear TWITCH_SERVER"), calls)
    }

    @Test
    fun aRowThatShowedTheCustomServerRowGetsTheSignInLabelBack() {
        val adapter = PlatformAdapter({}, {}, {}, {})
        adapter.setItems(listOf(PlatformModel("CUSTOM_RTMP_SERVER"), PlatformModel("YOUTUBE_SERVER")))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LilyLive))
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Sign in", holder.itemView.findViewById<android.widget.TextView>(R.id.btnSignIn)!!.text.toString())
    }
}
