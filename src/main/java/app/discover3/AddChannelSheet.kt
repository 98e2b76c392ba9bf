package app.discover3

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.cache3.CacheLogSupplier
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.SheetDiscoverAddBinding
import app.discover4.ResItem
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.R
import format.ScheduleStore
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The add-channel sheet of the own channels' screen (DiscoverMineFragment opens it with the slot's platform, and the
 * id and name of the channel listed there, if any). SignInViewModel walks its steps: link the platform's account,
 * load its channels, pick one and a category; the add button (ChannelDialogClickListener kind 3) asks first when the
 * pick replaces the slot's channel, then runs ChannelDialogAction (consent, then publish). A
 * successful publish hands "discover_add_result" to the screen and closes the sheet. Its states and events are shown
 * by MineFlowCollector (DiscoverFlowCoroutine hands it each value).
 */
class AddChannelSheet : EdgeToEdgeBottomSheetFragment<SheetDiscoverAddBinding>(SheetDiscoverAddBinding::inflate) {

    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE) { this }

    /** Its factory is app.cache3.CacheLogSupplier kind 1 (the owner's default factory, else the sheet's). */
    @Suppress("UNCHECKED_CAST")
    val viewModel: SignInViewModel by ViewModelLazy(
        SignInViewModel::class,
        { viewModelOwner.value.viewModelStore },
        CacheLogSupplier(1, this, viewModelOwner) as () -> ViewModelProvider.Factory,
        { defaultViewModelCreationExtras },
    )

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
        viewLifecycleOwner.lifecycleScope.launch { DiscoverFlowCoroutine(this@AddChannelSheet, 0).run() }
        viewLifecycleOwner.lifecycleScope.launch { DiscoverFlowCoroutine(this@AddChannelSheet, 1).run() }
    }

    override fun bindListeners() {
        val b = binding!!
        b.btnClose.setOnClickListener(ChannelDialogClickListener(this, 0))
        b.linkCta.setOnClickListener(ChannelDialogClickListener(this, 1))
        b.addButton2.setOnClickListener(ChannelDialogClickListener(this, 3))
    }

    /** Shows [state] at once (MineFlowCollector's rendering), as the state collector does for each new one. */
    fun render(state: AddUiState) = MineFlowCollector(this, 0).render(state)

    /** The pick step's details under the channel list: the categories (the first ones, or all), as MineFlowCollector renders the rest. */
    fun renderDetails(state: AddUiState) {
        val b = binding ?: return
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
    }

    fun showStatus(text: String, loading: Boolean) {
        val b = binding ?: return
        b.statusText.text = text
        b.loadingProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
