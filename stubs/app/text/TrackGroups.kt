// media3's track group and override types under the names app.ui.adapters.ActionClickListener gives them.
package app.text

typealias GroupInfo = androidx.media3.common.Tracks.Group
typealias SelectionOverride = androidx.media3.common.TrackSelectionOverride
