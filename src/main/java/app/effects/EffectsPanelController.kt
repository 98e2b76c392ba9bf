package app.effects

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.layout.BackdropSpec
import app.layout.CelebrationWidget
import app.layout.ComponentEnv
import app.layout.ComponentLoader
import app.layout.ComponentTemplate
import app.layout.DeviceStats
import app.live.ui2.StyleResolver
import app.scene.SceneStorage
import app.ui.ViewStyles
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.streams.api.devices.APPCameraView

/**
 * The camera live's effects tab (the frame panel's tab 1): the components on stage ([componentState], effects
 * first), the templates they were made from ([handlesById], read through [composer]), the kit's backdrop and the
 * account the components show. [applyState] puts a new stage up and keeps it for the next live (the
 * "live_components" store's last_stage_v1) once the panel is attached ([persistEnabled]).
 */
class EffectsPanelController(val activity: CameraLiveActivity) {
    var onEffectSelected: (() -> Unit)? = null
    var onEffectsChanged: (() -> Unit)? = null
    var onEffectEdited: (() -> Unit)? = null

    /** The account the components show (the frame panel's channel). */
    var avatar: Bitmap? = null
    var userName = ""
    var platform = ""
    var channelUrl = ""

    val storage = ComponentStorage(activity)
    val composer: ComponentLoader = ComponentLoader.getInstance(activity)
    val handlesById = HashMap<String, ComponentTemplate>()
    var componentState = StageList()
        private set
    /** The stage as the frame panel counts it. */
    val stage: StageList get() = componentState
    var persistEnabled = false
        private set
    var effectsRowView: TimelineEditView? = null
        private set
    var cameraView: APPCameraView? = null
        private set
    /** The kit's backdrop behind the stage (null: none). */
    var backdrop: BackdropSpec? = null
        private set
    var panelVisible = false
        private set
    var canvasSpec = ComponentEnv()
        private set
    /** The selected component drawn live over its backdrop, above the row (shown while a chip is selected). */
    internal var previewView: EffectPreviewView? = null
        private set
    private val fonts by lazy { DeviceStats().getSharedLoader(activity.assets) }

    val landscape: Boolean
        get() = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Builds the tab's body over [cameraView]: the row of the stage's components. */
    fun attach(cameraView: APPCameraView, compact: Boolean): View {
        this.cameraView = cameraView
        val context: Context = activity
        val row = TimelineEditView(context)
        row.setPadding(0, ViewStyles.dpToPx(if (compact) 4f else 8f, context), 0, 0)
        row.onSelect = { uid ->
            row.setSelected(uid)
            refreshPanelPreviews()
            onEffectSelected?.invoke()
        }
        effectsRowView = row
        persistEnabled = true
        updateProfile()
        row.setItems(componentState.items)
        val preview = EffectPreviewView(activity, fonts)
        preview.visibility = View.GONE
        previewView = preview
        val scroll = HorizontalScrollView(context).apply {
            addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview, LinearLayout.LayoutParams(ViewStyles.dpToPx(160f, context), ViewStyles.dpToPx(90f, context)))
            addView(scroll)
        }
    }

    /** The preview follows the row's selected component (its template, values and the account); none: hidden. */
    fun refreshPanelPreviews() {
        val preview = previewView ?: return
        val item = effectsRowView?.selectedUid?.let { componentState.findByUid(it) }
        val template = item?.let { handlesById[it.templateId] ?: composer.getTemplate(it.templateId) }
        preview.overlay?.reset()
        preview.overlay = if (item != null && template != null) CelebrationWidget(template, item, canvasSpec, fonts) else null
        val backdrop = template?.let { StyleResolver.pickStyle(it) }
        // The preview keeps its backdrop bitmap until a resize, so a new backdrop drops it.
        if (backdrop != null && backdrop != preview.backdrop) {
            preview.backdrop = backdrop
            preview.cachedBitmap?.recycle()
            preview.cachedBitmap = null
        }
        preview.visibility = if (template != null) View.VISIBLE else View.GONE
        preview.invalidate()
    }

    /** The tab shown (true) or left. */
    fun setPanelVisible(visible: Boolean) {
        panelVisible = visible
    }

    /** The components' account data follows the channel. */
    fun updateProfile() {
        canvasSpec = ComponentEnv(userName, avatar, channelUrl, platform.ifEmpty { "twitch" })
    }

    fun setBundle(spec: BackdropSpec?) {
        backdrop = spec
    }

    /** Puts [state] on stage; [persist] keeps it for the next live. */
    fun applyState(state: StageList, persist: Boolean) {
        componentState = state
        if (persist && persistEnabled) {
            storage.preferences.edit()
                .putString("last_stage_v1", SceneStorage(activity).layersJson(state.items).toString()).apply()
        }
        renderSlots()
        onEffectsChanged?.invoke()
    }

    /** Repaints the row of the stage's components. */
    fun renderSlots() {
        effectsRowView?.setItems(componentState.items)
        refreshPanelPreviews()
    }

    /** The user is Pro (VIP). */
    fun isPremium(): Boolean = activity.preferencesHelper.isRemoveAds

    fun isProProvider(): Boolean = isPremium()

    /** The Pro frames and kits are sold (VipComposeActivity), so the Pro gate applies. */
    fun canUseProProvider(): Boolean = true
}
