package app.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.ui.MultiClickListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.PanelNav
import app.discover2.SwitchClickListener

/**
 * The customize panel's pin/unpin page: pinned tiles up top, the tiles that are not pinned below.
 */
class PinnedTilesPage(
    nav: PanelNav,
    target: TileKey?,
) : Panel(nav) {
    private val ui = nav.ui
    val enabled = true
    val pinnedContainer: LinearLayout = ui.col()
    val availableContainer: LinearLayout = ui.col()
    var items: List<TileKey> = nav.bridge.pinnedTiles()
    var selected = 0
    var callback: DashCallback? = null
    val root: LinearLayout

    init {
        // A target that is not pinned yet gets pinned at slot 3; either way its slot is highlighted.
        if (target != null && target !in items) {
            // Inserting at slot 3 rewrites the stored pin list at once, so the target stays pinned
            // even if the page is closed without pressing done.
            items = PinOrder.pinPastBottomFixed(items, 3, target)
            nav.bridge.setPinnedTiles(items)
            selected = 3
        } else if (target != null) {
            // A pinned target highlights its current slot; with no target the first slot stays
            // selected.
            selected = items.indexOf(target)
        }
        root = ui.col(8).apply {
            addView(
                ui.sectionLabel(nav.getString(R.string.dash_customize_title), NavAction(nav, 2), NavAction(nav, 3)),
                ui.matchWrap(),
            )
            addView(ui.hint(nav.getString(R.string.dash_pinned_hint)))
            addView(pinnedContainer, ui.matchWrap())
            addView(ui.hint(nav.getString(R.string.dash_tap_to_place)))
            val scroll = ScrollView(ui.context).apply {
                isVerticalScrollBarEnabled = false
                addView(availableContainer)
            }
            addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            val done = ui.pill(
                nav.getString(R.string.dash_done),
                ButtonStyle.PRIMARY,
                0,
                NavAction(nav, 4),
            )
            addView(done, ui.matchWrap())
        }
    }

    override fun bind(callback: DashCallback) {
        // Only the first callback is kept; later bind calls neither replace it nor rebuild the
        // grids.
        if (this.callback == null) {
            this.callback = callback
            refresh()
        }
    }

    override fun isEnabled(): Boolean = enabled

    override fun contentView(): View = root

    fun refresh() {
        // Before bind there is no callback to wire into cells, so nothing is drawn.
        val cb = callback ?: return
        // Both containers are cleared first so repeated refreshes never stack duplicate grids.
        pinnedContainer.removeAllViews()
        availableContainer.removeAllViews()

        val pinnedViews = items.mapIndexed { index, tile ->
            val cell = TileCells.create(ui, nav, tile)
            val view = cell.view
            TileCells.bind(nav, tile, cell, cb)
            // The selected slot gets an orange outline.
            view.foreground = if (index == selected) cell.shapes.outline(0, 12, -38400, 2) else null
            view.setOnClickListener(MultiClickListener(this, index, 5))
            view
        }
        pinnedContainer.addView(ui.grid(4, pinnedViews), ui.matchWrap())

        // The lower grid holds every catalog tile that is not pinned, so each tile appears in
        // exactly one grid.
        val available = TileKey.catalog.filter { it !in items }
        availableContainer.addView(
            ui.grid(4, available.map { tile ->
                val cell = TileCells.create(ui, nav, tile)
                val view = cell.view
                TileCells.bind(nav, tile, cell, cb)
                view.setOnClickListener(SwitchClickListener(9, this, tile))
                view
            }),
            ui.matchWrap(),
        )
    }
}
