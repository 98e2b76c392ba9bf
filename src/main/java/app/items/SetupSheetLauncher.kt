package app.items

import androidx.fragment.app.FragmentManager
import app.highlight.AnalysisState
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoInfo
import kotlinx.coroutines.flow.Flow
import live.setup.YouTubeSetupFragment
import androidx.core.os.bundleOf

/**
 * Dispatches on clazz. Cases 0 to 5 cast thiss to an array of flows and return a same-sized array
 * of nulls; any other value treats thiss as a GoLiveFragment and opens the setup sheet.
 */
class SetupSheetLauncher(
    private val thiss: Any,
    private val clazz: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (clazz) {
            0 -> arrayOfNulls<AnalysisState>((thiss as Array<Flow<AnalysisState>>).size)
            1 -> arrayOfNulls<DataResult<VideoInfo>>((thiss as Array<Flow<DataResult<VideoInfo>>>).size)
            2 -> arrayOfNulls<Any>((thiss as Array<Flow<DataResult<VideoInfo>>>).size)
            3 -> arrayOfNulls<Any>((thiss as Array<Flow<Any>>).size)
            4 -> arrayOfNulls<Any>((thiss as Array<Flow<Array<Flow<ByteArray>>>>).size)
            5 -> arrayOfNulls<Any>((thiss as Array<Flow<Any?>>).size)
            else -> {
                val tmp = thiss as GoLiveFragment
                val fm: FragmentManager = tmp.requireActivity().supportFragmentManager
                // Skips showing when a sheet with this tag is already attached (so repeated calls never
                // stack duplicate sheets) or the state is already saved.
                if (fm.findFragmentByTag("YtSetupSheet") != null || fm.isStateSaved)
                    // Returns Unit rather than null, matching what the show path yields.
                    return Unit
                YouTubeSetupFragment().apply {
                    arguments = bundleOf(
                        "source" to "sign_in",
                        "continue_live" to false
                    )
                }.showNow(fm, "YtSetupSheet")
            }
        }
    }
}
