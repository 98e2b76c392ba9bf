package app.profile

import androidx.lifecycle.lifecycleScope
import app.binding.SheetProfileAllLivesBinding
import app.ui.base.EdgeToEdgeBottomSheetFragment
import coroutines.CoroutineLauncher
import ui.endcard.ClickActionListener

/**
 * The sheet's binding comes from SheetProfileAllLivesInflater, so that layout must keep both the
 * close button and the list.
 */
class ProfileAllLivesFragment : EdgeToEdgeBottomSheetFragment<SheetProfileAllLivesBinding>(SheetProfileAllLivesInflater::inflate) {

    public override fun bindListeners() {
        // Action 1 is the close action passed to the shared listener.
        binding.btnClose.setOnClickListener(
            ClickActionListener(
                this,
                1
            )
        )
    }

    public override fun bindViews() {
        val viewLifecycleOwner = viewLifecycleOwner
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The work runs in the view lifecycle scope, so it is cancelled when the sheet's view is
        // destroyed, not when the fragment is.
        CoroutineLauncher.launch(
            lifecycleScope,
            null,
            null,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g_2(
                this,
                null,
                22
            ),
            3
        )
    }
}
