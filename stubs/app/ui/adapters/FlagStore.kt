// Stand-in for BidMachine's shaded media3 track row tag under a project name (the SDK can't be had): the row's track
// group and the track's index in it (app.ui.adapters.ActionClickListener kind 0 reads it from the clicked row).
package app.ui.adapters

import androidx.media3.common.Tracks

class FlagStore(@JvmField val groupInfo: Tracks.Group, @JvmField val trackIndex: Int)
