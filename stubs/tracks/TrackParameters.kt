// Stand-in for media3's track selection parameters under the player UI's compiled name (the calls of
// app.ui.DispatchingClickListener kinds 25 and 27): it hands on to androidx.media3.common.TrackSelectionParameters.
package tracks

import androidx.media3.common.TrackSelectionParameters

class TrackParameters(val params: TrackSelectionParameters) {
    constructor(builder: TrackParametersBuilder) : this(builder.builder.build())
}
