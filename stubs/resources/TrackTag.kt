// Stand-in for media3's track row tag (TrackSelectionView.TrackInfo, private to the library): the row's track group
// and the track's index in it.
package resources

import androidx.media3.common.Tracks

class TrackTag(@JvmField val groupInfo: Tracks.Group, @JvmField val trackIndex: Int)
