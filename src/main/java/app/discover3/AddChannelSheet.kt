package app.discover3

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.SheetDiscoverAddBinding
import app.discover.Failed
import app.discover.SuccessResult
import app.discover4.ResItem
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import format.ScheduleStore
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import publish.AlreadyClaimed
import publish.Banned
import publish.NeedsRelink
import publish.SlotReported

/**
 * The add-channel sheet of the own channels' screen (DiscoverMineFragment opens it with the slot's platform, and the
 * id and name of the channel listed there, if any). SignInViewModel walks its steps: link the platform's account,
 * load its channels, pick one and a category; the add button (ChannelDialogClickListener kind 3) asks first when the
 * pick replaces the slot's channel, then runs ChannelDialogAction (consent, then publish). A
 * successful publish hands "discover_add_result" to the screen and closes the sheet.
 */
class AddChannelSheet : EdgeToEdgeBottomSheetFragment<SheetDiscoverAddBinding>(SheetDiscoverAddBinding::inflate) {

    val viewModel: SignInViewModel by viewModels()

    /** Whether every category is listed (ChannelDialogAction kind 1), or only the first ones. */
    var showAllCategories = false

    val platform: String get() = requireArguments().getString("platform") ?: "youtube"
    val platformName: String get() = ScheduleStore.platformLabel(platform)

    /** The Google sign-in screen; its result links the account (AuthFlowCoroutine kind 0 again). */
    lateinit var linkLauncher: ActivityResultLauncher<android.content.Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        linkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.viewModelScope.launch { AuthFlowCoroutine(0, viewModel).run() }
            } else {
                viewModel.state.update { it.copy(busy = false, error = AddError.LINK_FAILED) }
            }
        }
        if (savedInstanceState == null) {
            viewModel.state.update { it.copy(platform = platform) }
            viewModel.viewModelScope.launch { AuthFlowCoroutine(2, viewModel).run() }
        }
    }

    override fun bindViews() {
        binding!!.addTitle.text = getString(R.string.discover_add_title, platformName)
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect { render(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.eventFlow.collect { onEvent(it) } }
    }

    override fun bindListeners() {
        val b = binding!!
        b.btnClose.setOnClickListener(ChannelDialogClickListener(this, 0))
        b.linkCta.setOnClickListener(ChannelDialogClickListener(this, 1))
        b.addButton2.setOnClickListener(ChannelDialogClickListener(this, 3))
    }

    /** Shows the step of [state]: the link step, the status row (loading, error) or the pick list. */
    fun render(state: AddUiState) {
        val b = binding ?: return
        b.stepRoot.visibility = if (state.step == AddStep.LINK) View.VISIBLE else View.GONE
        b.loadingRow.visibility = if (state.step == AddStep.LOADING || state.step == AddStep.ERROR) View.VISIBLE else View.GONE
        b.pickScroll.visibility = if (state.step == AddStep.PICK) View.VISIBLE else View.GONE
        when (state.step) {
            AddStep.LINK -> {
                val google = platform == "youtube"
                b.linkTitle.setText(if (google) R.string.discover_link_title_google else R.string.discover_link_title_facebook)
                b.linkBody.setText(if (google) R.string.discover_link_body_google else R.string.discover_link_body_facebook)
                b.linkCta.setText(if (google) R.string.discover_link_cta_google else R.string.discover_link_cta_facebook)
                b.linkCta.isEnabled = !state.busy
                b.linkError.visibility = if (state.error == AddError.LINK_FAILED) View.VISIBLE else View.GONE
                b.linkError.text = getString(R.string.discover_link_error, platformName)
            }
            AddStep.LOADING -> showStatus(getString(R.string.discover_loading_channel), true)
            AddStep.ERROR -> showStatus(
                when (state.error) {
                    AddError.NO_PAGES -> getString(R.string.discover_no_pages)
                    AddError.MADE_FOR_KIDS -> getString(R.string.discover_made_for_kids)
                    AddError.UNSUPPORTED_CHANNEL -> getString(R.string.discover_unsupported_channel, platformName)
                    else -> getString(R.string.discover_read_failed, platformName)
                },
                false,
            )
            AddStep.PICK -> {
                b.candidates.removeAllViews()
                for (info in state.candidates) {
                    b.candidates.addView(RadioButton(requireContext()).apply {
                        text = info.name
                        isChecked = info == state.selected
                        isEnabled = !info.madeForKids
                        setOnClickListener { viewModel.state.update { it.copy(selected = info) } }
                    })
                }
                b.categories.removeAllViews()
                val categories = if (showAllCategories) ResItem.entries else ResItem.entries.take(4)
                for (item in categories) {
                    b.categories.addView(RadioButton(requireContext()).apply {
                        text = item.icon + " " + getString(item.labelRes)
                        isChecked = item.code == state.category
                        setOnClickListener { viewModel.state.update { it.copy(category = item.code) } }
                    })
                }
                if (!showAllCategories) {
                    b.categories.addView(android.widget.TextView(requireContext()).apply {
                        text = "…"
                        setPadding(16, 8, 16, 8)
                        setOnClickListener { ChannelDialogAction(this@AddChannelSheet, 1).invoke() }
                    })
                }
                b.addButton2.isEnabled = state.selected != null && state.category != null && !state.busy
            }
        }
    }

    fun showStatus(text: String, loading: Boolean) {
        val b = binding ?: return
        b.statusText.text = text
        b.loadingProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** The view model's one-off events: the Google sign-in screen, or how publishing ended. */
    fun onEvent(event: Callback) {
        when (event) {
            is LaunchGoogleSignIn -> linkLauncher.launch(event.intent)
            is Published -> onPublished(event)
        }
    }

    private fun onPublished(event: Published) {
        val result = event.result
        val context = requireContext()
        if (result is SuccessResult) {
            Toast.makeText(context, if (result.topOfNew) R.string.discover_shared_top_new else R.string.discover_shared_toast, Toast.LENGTH_SHORT).show()
            setFragmentResult("discover_add_result", bundleOf("changed" to true, "top_of_new" to result.topOfNew, "platform" to platform))
            dismiss()
            return
        }
        val message = when {
            result == AlreadyClaimed -> R.string.discover_claimed
            result == Banned -> R.string.discover_banned
            result == SlotReported -> R.string.discover_slot_reports
            result == NeedsRelink -> {
                // The account must be linked again: back to the link step.
                viewModel.state.update { it.copy(step = AddStep.LINK) }
                return
            }
            result is Failed -> R.string.discover_publish_failed
            else -> R.string.discover_publish_failed
        }
        MaterialAlertDialogBuilder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

}
