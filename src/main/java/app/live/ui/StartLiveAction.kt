/*
 * Runs one of three LiveListFragment actions, chosen by the constructor key. Key 0 opens a
 * schedule form when the filter is UPCOMING, and otherwise starts a go-live with the current live
 * mode's id. Key 1 scrolls the list to the last selected upcoming broadcast and posts follow-up
 * work with that adapter and id. Any other key shows StreamTypeDialog.
 */
package app.live.ui

import app.args.MenuPresenter
import app.binding.FragmentLiveVideoBinding
import app.live.dialog2.StreamTypeDialog
import app.livestream.youtube.BroadcastStatus
import app.schedule.ScheduleFormFragment
import com.dalnetix.lily.live.model.LiveModeModel
import dispatch.DispatchRunnable

internal class StartLiveAction(
    private val fragment: LiveListFragment,
    private val key: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (this.key) {
            0 -> {
                if (fragment.filter == BroadcastStatus.UPCOMING) {
                    val scheduleForm = ScheduleFormFragment()
                    // The form receives a single platform argument built by
                    // MenuPresenter.createArguments.
                    scheduleForm.setArguments(
                        MenuPresenter.createArguments(
                            "platform" to "youtube"
                        )
                    )
                    fragment.showDialog(scheduleForm, "ScheduleLiveDialog")
                } else {
                    val liveViewModel = fragment.getLiveViewModel()
                    // The current value of liveModeFlow is cast to LiveModeModel, and the cast
                    // throws if it holds anything else. The second argument is always null.
                    fragment.handleGoLiveAction(
                        (liveViewModel.liveModeFlow.value as LiveModeModel).id,
                        null
                    )
                }
            }

            1 -> {
                // Nothing happens unless a selected id, an adapter and a matching index all exist.
                val selectedId = fragment.lastSelectedId
                if (selectedId != null) {
                    val adapter = fragment.upcomingAdapter
                    if (adapter != null) {
                        val index = adapter.indexOfBroadcast(selectedId)
                        if (index >= 0) {
                            // The id is cleared only after a match, so an id not yet in the
                            // adapter stays stored for a later run.
                            fragment.lastSelectedId = null
                            (fragment.binding as FragmentLiveVideoBinding).recyclerView.scrollToPosition(index)
                            (fragment.binding as FragmentLiveVideoBinding).recyclerView.post(
                                DispatchRunnable(11, adapter, selectedId)
                            )
                        }
                    }
                }
            }

            else -> {
                val dialog = StreamTypeDialog()
                fragment.showDialog(dialog, "DialogSelectYouTubeAccount")
            }
        }
    }
}
