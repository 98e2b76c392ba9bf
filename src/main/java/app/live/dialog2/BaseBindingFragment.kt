package app.live.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Dialog whose content is the view binding [viewBindingFactory] inflates; subclasses fill it in
 * [setupViews], [bindViews] and [setupOkButton] once the view exists. The binding is dropped with
 * the view.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    private val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : DialogFragment() {

    private var viewBinding: VB? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: VB get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBindingFactory(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindViews()
        setupOkButton()
    }

    open fun setupViews() {}

    open fun bindViews() {}

    open fun setupOkButton() {}

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
