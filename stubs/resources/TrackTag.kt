// Stand-in for media3's track row tag (TrackSelectionView.TrackInfo, private to the library): the row's track group
// and the track's index in it.
package resources

import app.text.GroupInfo

class TrackTag(@JvmField val groupInfo: GroupInfo, @JvmField val trackIndex: Int)
