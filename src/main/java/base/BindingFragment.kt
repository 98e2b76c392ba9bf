package base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewBindingFragment

/**
 * A view-binding fragment that sets up its views, then starts observing its data, once its view is
 * created. [viewBinding] is the binding while the view exists, null after it is destroyed.
 */
abstract class BindingFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : BaseViewBindingFragment<B>(inflate) {

    val viewBinding: B? get() = binding

    abstract fun setupViews()

    abstract fun observeData()

    override fun initViews() {
        setupViews()
        observeData()
    }
}
