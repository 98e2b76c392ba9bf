package app.live.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.VoiceChangerPanel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class VoicePresetViewTest {

    @Test
    fun theNoiseFilterChipFlipsAndIsSavedEachTap() {
        val service = Robolectric.buildService(LiveStreamService::class.java).create().get()
        val windows = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val panel = VoiceChangerPanel(service, windows, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            service.settingsStore(), { null }, { false }, {})
        service.settingsStore().audioGameInput = "0"
        panel.onVoiceChangerClicked()
        val view = find(Shadow.extract<ShadowWindowManagerImpl>(windows).views.single())

        view.noiseFilterView.performClick()
        assertTrue(view.noiseFilterOn)
        assertTrue(service.settingsStore().isVoiceNoiseFilter)

        view.noiseFilterView.performClick()
        assertFalse(view.noiseFilterOn)
        assertFalse(service.settingsStore().isVoiceNoiseFilter)
    }

    private fun find(root: View): VoicePresetView {
        if (root is VoicePresetView) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return find(root.getChildAt(i)) }
        throw NoSuchElementException()
    }
}
