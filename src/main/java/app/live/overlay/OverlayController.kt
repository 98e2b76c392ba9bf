package app.live.overlay

import android.content.Context
import android.view.View
import com.dalnetix.lily.live.R

/**
 * Tracks which overlays are hidden from the stream and reports every change.
 */
class OverlayController(
  private val context: Context,
  private val onChanged: () -> Unit,
  private val toast: (String) -> Unit
) {
  /**
   * The master switch starts on and nothing is hidden, so every overlay is streamed until toggled.
   */
  var state = OverlayStreamVisibility(masterOn = true, hiddenItems = emptySet())
    private set

  /** Turns the master switch over: all overlays shown in the stream, or none. */
  fun toggleMaster() {
    state = state.copy(masterOn = !state.masterOn)
    onChanged()
  }

  /**
   * Drops hidden entries whose roots are no longer among [roots], so the
   * state never refers to views that were removed.
   */
  fun pruneHidden(roots: ArrayList<View>) {
    val cur = state
    val kept = cur.hiddenItems.filterTo(HashSet()) { it in roots }
    // Keeps the same instance when nothing was dropped, so an unchanged prune leaves state
    // identical.
    state = if (kept.size != cur.hiddenItems.size) cur.copy(hiddenItems = kept) else cur
  }

  /** Whether the overlay with [root] shows in the stream: the master switch is on and it is not hidden. */
  fun isShown(root: View): Boolean = state.masterOn && root !in state.hiddenItems

  /** Hides or shows the overlay with [root] in the stream and toasts the result. */
  fun toggleHidden(root: View, label: String) {
    val cur = state
    val hidden = cur.hiddenItems
    val next = cur.copy(hiddenItems = if (root !in hidden) hidden + root else hidden - root)
    // Computed from the next state: a root just removed from the hidden set reports SHOWN only
    // while the master switch is on.
    val outcome = when {
      root in next.hiddenItems -> ToggleOutcome.HIDDEN
      next.masterOn -> ToggleOutcome.SHOWN
      else -> ToggleOutcome.ON_BUT_ALL_HIDDEN
    }
    // State is replaced before onChanged runs, so listeners read the new set; the toast comes
    // last.
    state = next
    onChanged()
    val message = when (outcome) {
      ToggleOutcome.SHOWN -> context.getString(R.string.game_live_overlay_now_shown, label)
      ToggleOutcome.HIDDEN -> context.getString(R.string.game_live_overlay_now_hidden)
      ToggleOutcome.ON_BUT_ALL_HIDDEN -> context.getString(R.string.game_live_overlays_all_hidden_note)
    }
    toast(message)
  }

}
