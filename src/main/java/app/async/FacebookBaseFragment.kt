package app.async

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the videos tab's pages: inflates [inflate]'s binding, then, once the view exists, sets
 * up the views, runs the page's start-up and starts observing its view model.
 */
abstract class FacebookBaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    private var viewBinding: VB? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: VB get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        onViewCreated()
        observeViewModel()
    }

    open fun setupViews() {}

    open fun onViewCreated() {}

    open fun observeViewModel() {}

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
