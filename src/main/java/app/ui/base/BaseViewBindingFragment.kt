package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base Fragment class for Views using ViewBinding.
 * Handles view inflation and binding lifecycle.
 */
abstract class BaseViewBindingFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; cleared so the view tree is not held
     * after destruction.
     */
    var binding: B? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is not attached here; the fragment framework adds it to the container.
        binding = inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initViews always runs before onViewReady.
        initViews()
        onViewReady()
        // Tied to the view lifecycle so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!onBackPressed()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * Hook for additional initialization after initViews().
     */
    open fun onViewReady() {
        // Default implementation does nothing
    }

    /**
     * Initialize views and set up UI.
     * Called after view is created and before returning from onViewCreated.
     * This is where you set up RecyclerViews, bind data, set up listeners, etc.
     */
    abstract fun initViews()

    // Override to handle back press.
    protected open fun onBackPressed(): Boolean {
        // Return true to consume the back press; returning false passes it on to the next
        // handler in the dispatcher.
        return false
    }
}
