/*
 * Turns the profile fragment into a one-argument callback whose behaviour depends on kind. Kind 1
 * casts its argument to LiveEntry, opens a detail sheet for that entry's id and returns Unit. Kind
 * 0 and every other kind cast to Platform and return its localized display name. An argument of
 * the wrong type throws ClassCastException.
 */
package app.profile

import app.account.Platform
import androidx.core.os.bundleOf
import mapping.displayNameRes
import livestream.history.LiveEntry

/** Callbacks used by the profile screen; [kind] selects which one runs. */
class ProfileLambda(val fragment: ProfileFragment,
                    val kind: Int,

   ) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val platform = p1 as Platform
                return fragment.getString(platform.displayNameRes())
            }

            1 -> {
                val entry = p1 as LiveEntry
                val fm = fragment.parentFragmentManager
                val entryId = entry.id
                // The sheet is shown only when state is not saved and no "ProfileLiveDetail" sheet
                // exists. Only the entry's id is passed in its arguments.
                if (!fm.isStateSaved && fm.findFragmentByTag("ProfileLiveDetail") == null) {
                    val sheet = ProfileShareFragment()
                    sheet.arguments = bundleOf("entry_id" to entryId)
                    sheet.show(fm, "ProfileLiveDetail")
                }
                return Unit
            }

            else -> {
                val platform = p1 as Platform
                return fragment.getString(platform.displayNameRes())
            }
        }
    }
}
