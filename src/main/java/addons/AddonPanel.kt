package addons

import addonmodel.AddonItem
import addonmodel.AddonItemState

/**
 * The camera live addon editor's panel: the selected addon, its preview and the addon list
 * (DialogClickListener's last kind clears a pro selection and drops locked addons when pro goes free).
 */
class AddonPanel(private val proAccess: () -> Boolean) {
    var selected: AddonItem? = null
    var selectionView: AddonSelectionView? = null
    val previewController = AddonPreview()
    val addonList = AddonList()
    var onAddonsChanged: (() -> Unit)? = null

    fun selectedAddon(): AddonItem? = selected

    fun hasProAccess(): Boolean = proAccess()

    fun clearSelection() {
        selected = null
    }
}

/** Shows the selected addon. */
class AddonSelectionView {
    var item: AddonItem? = null

    fun setSelected(item: AddonItem?) {
        this.item = item
    }
}

/** The addon preview; refresh draws it again (no addon art is drawn here). */
class AddonPreview {
    fun refresh() {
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
