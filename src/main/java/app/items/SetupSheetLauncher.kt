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
 * Dispatches on kind. Cases 0 to 5 cast target to an array of flows and return a same-sized array
 * of nulls; any other value treats target as a GoLiveFragment and opens the setup sheet.
 */
class SetupSheetLauncher(
    private val target: Any,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> arrayOfNulls<AnalysisState>((target as Array<Flow<AnalysisState>>).size)
            1 -> arrayOfNulls<DataResult<VideoInfo>>((target as Array<Flow<DataResult<VideoInfo>>>).size)
            2 -> arrayOfNulls<Any>((target as Array<Flow<DataResult<VideoInfo>>>).size)
            3 -> arrayOfNulls<Any>((target as Array<Flow<Any>>).size)
            4 -> arrayOfNulls<Any>((target as Array<Flow<Array<Flow<ByteArray>>>>).size)
            5 -> arrayOfNulls<Any>((target as Array<Flow<Any?>>).size)
            else -> {
                val fragment = target as GoLiveFragment
                val fm: FragmentManager = fragment.requireActivity().supportFragmentManager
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
