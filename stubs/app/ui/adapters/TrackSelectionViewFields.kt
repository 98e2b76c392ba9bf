// media3's TrackSelectionView under the compiled names of its private members (app.ui.adapters.ActionClickListener
// kind 10 is that view's own row click, which R8 merged in): the served media3-ui 1.4.1 keeps them private and has no
// getters for them, so these hand on to the library's fields and its updateViewStates() by name.
package app.ui.adapters

import android.widget.CheckedTextView
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.ui.TrackSelectionView

private fun TrackSelectionView.field(name: String): java.lang.reflect.Field =
    TrackSelectionView::class.java.getDeclaredField(name).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
val TrackSelectionView.h: MutableMap<TrackGroup, TrackSelectionOverride>
    get() = field("overrides").get(this) as MutableMap<TrackGroup, TrackSelectionOverride>

val TrackSelectionView.d: CheckedTextView get() = field("defaultView").get(this) as CheckedTextView
val TrackSelectionView.e: CheckedTextView get() = field("disableView").get(this) as CheckedTextView

var TrackSelectionView.m: Boolean
    get() = field("isDisabled").getBoolean(this)
    set(value) = field("isDisabled").setBoolean(this, value)

val TrackSelectionView.j: Boolean get() = field("allowMultipleOverrides").getBoolean(this)
val TrackSelectionView.i: Boolean get() = field("allowAdaptiveSelections").getBoolean(this)

@Suppress("UNCHECKED_CAST")
val TrackSelectionView.g: List<Tracks.Group> get() = field("trackGroups").get(this) as List<Tracks.Group>

fun TrackSelectionView.a() {
    TrackSelectionView::class.java.getDeclaredMethod("updateViewStates").apply { isAccessible = true }.invoke(this)
}

/** A track group's media group and whether it may switch between its tracks. */
val Tracks.Group.group: TrackGroup get() = mediaTrackGroup
val Tracks.Group.adaptiveSupported: Boolean get() = isAdaptiveSupported
