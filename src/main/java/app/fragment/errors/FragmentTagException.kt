/*
 * Error for a fragment added through a tag, keeping its possibly null container.
 */
package app.fragment.errors

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentTagException(fragment: Fragment, val container: ViewGroup?) :
    FragmentException(fragment,"Attempting to use <fragment> tag to add fragment $fragment to container $container")
