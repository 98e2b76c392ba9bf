/*
 * Builds the view binding for the settings screen. It inflates the layout detached, resolves three
 * children by id in order, and throws a NullPointerException with the full resource name of the
 * first one that is missing.
 */
package app.ui6

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.binding.ActivitySettingsBinding
import com.dalnetix.lily.live.R
import com.google.android.material.appbar.MaterialToolbar
import app.coroutines.ViewFinder

/**
 * Inflates `R.layout.activity_settings` without a parent and binds it to an
 * [ActivitySettingsBinding], failing on the first required view that is missing.
 */
object SettingsBindingInflater : (LayoutInflater) -> ActivitySettingsBinding {
    override fun invoke(inflater: LayoutInflater): ActivitySettingsBinding {
        val rootView = inflater.inflate(R.layout.activity_settings, null, false)
        val fragmentcontainerView = ViewFinder.findChildView(R.id.fragment_container_view, rootView) as FragmentContainerView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.fragment_container_view)}")
        val toolbar = ViewFinder.findChildView(R.id.toolbar, rootView) as MaterialToolbar?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar)}")
        // Typed through the generic parameter instead of a cast, so any view class under this id
        // is accepted and only its absence throws.
        val toolbarDivider = ViewFinder.findChildView<android.view.View>(R.id.toolbarDivider, rootView)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbarDivider)}")
        // The root cast raises ClassCastException if the layout root is not a ConstraintLayout.
        return ActivitySettingsBinding(
            rootView as ConstraintLayout,
            toolbar,
            toolbarDivider
        )
    }
}
