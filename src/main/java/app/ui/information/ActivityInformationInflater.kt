/*
 * Inflates the information screen's layout without a parent and looks up its back button and
 * fragment container. If both are found, it wraps them, with the root LinearLayout, into the
 * binding. Otherwise it throws, naming the ID that was not found. Because it is an object
 * implementing the function type, it can be passed directly as a (LayoutInflater) -> binding
 * value.
 */
package app.ui.information

import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import app.binding.FragmentHostBinding as ActivityInformationBinding
import app.coroutines.ViewFinder
import com.dalnetix.lily.live.R

/**
 * Binding factory: a one-argument function to the binding's inflate, so it can be passed wherever
 * a (LayoutInflater) -> ActivityInformationBinding is expected.
 */
object ActivityInformationInflater : (LayoutInflater) -> ActivityInformationBinding {

    override fun invoke(view: LayoutInflater): ActivityInformationBinding {
        val rootView = view.inflate(R.layout.activity_information,null,false)
        // Tracks which lookup failed: it stays back until the back button is found, then becomes
        // container.
        var missingId = R.id.back
        val fvBackButton = ViewFinder.findChildView(R.id.back, rootView) as ImageButton?
        if (fvBackButton != null) {
            missingId = R.id.container
            val fvContainer = ViewFinder.findChildView(R.id.container, rootView) as FragmentContainerView?
            if (fvContainer != null){
                // The root is cast to LinearLayout and passed twice to the binding; a different
                // root type would make the cast throw.
                val layout = rootView as LinearLayout
                return ActivityInformationBinding(layout, fvBackButton, fvContainer, layout)
            }
        }
        // Reached when either view is missing; the message carries the resource name of the first
        // ID not found.
        throw NullPointerException("Missing required view with ID: " . plus(rootView.resources.getResourceName(missingId)))
    }

}
