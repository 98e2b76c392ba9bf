package addons

import addonmodel.AddonItem
import addonmodel.AddonItemState
import app.scene.BroadcastController
import app.ui.CameraOverlayController
import app.ui.FrameSelector

/**
 * The camera live's picked look as the pro strip's switch to free items (DialogClickListener's last kind) goes through it:
 * the frame panel [overlay]'s frame and its scene kits (the kit row and scene bar are its [previewController]).
 */
class AddonPanel(private val overlay: CameraOverlayController) {
    val selectionView: FrameSelector? get() = overlay.panel
    val previewController: BroadcastController get() = overlay.sheetManager
    val addonList = AddonList()
    var onAddonsChanged: (() -> Unit)? = null

    /** The picked frame or scene kit as one item, Pro while the previewed kit or the frame is Pro; null when none is picked. */
    fun selectedAddon(): AddonItem? {
        val frame = overlay.selectedKind
        val kit = overlay.sheetManager.session.kitId
        if (frame == null && kit == null) return null
        return AddonItem(frame?.key ?: kit.orEmpty(), frame?.isPro == true || overlay.sheetManager.getPreviewKitName() != null)
    }

    fun hasProAccess(): Boolean = overlay.isPremium()

    /** Drops the Pro items: a Pro kit's preview goes back to the setup before it, a Pro frame comes off. */
    fun clearSelection() {
        overlay.sheetManager.undoPending()
        if (overlay.selectedKind?.isPro == true) overlay.clearSelection()
    }
}

/** The addon list: its items once loaded and each addon's state by id. */
class AddonList {
    val state = AddonListState()
    val itemStates = HashMap<String, AddonItemState>()
    private var loaded = false

    fun isLoaded(): Boolean = loaded

    fun submitItems(items: List<*>, animate: Boolean) {
        state.items = items
        loaded = true
    }
}

class AddonListState {
    var items: List<*> = emptyList<AddonItem>()
}
