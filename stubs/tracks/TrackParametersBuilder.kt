// Stand-in for media3's TrackSelectionParameters.Builder under the player UI's compiled names (app.ui.DispatchingClickListener
// kinds 25 and 27): each call hands on to the real builder.
package tracks

import androidx.media3.common.TrackSelectionParameters

class TrackParametersBuilder(current: TrackParameters) {
    val builder: TrackSelectionParameters.Builder = current.params.buildUpon()

    var ignoredSelectionFlags: Int = current.params.ignoredTextSelectionFlags
        set(value) {
            field = value
            builder.setIgnoredTextSelectionFlags(value)
        }

    var selectUndeterminedLanguage: Boolean = current.params.selectUndeterminedTextLanguage
        set(value) {
            field = value
            builder.setSelectUndeterminedTextLanguage(value)
        }

    fun clearOverridesOfType(trackType: Int) {
        builder.clearOverridesOfType(trackType)
    }

    fun enableTrackType(trackType: Int) {
        builder.setTrackTypeDisabled(trackType, false)
    }

    fun setPreferredLanguages(languages: Array<String>) {
        builder.setPreferredTextLanguages(*languages)
    }
}
