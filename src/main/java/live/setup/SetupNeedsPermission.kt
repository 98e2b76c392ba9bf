/*
 * Holds the optional consent Intent that an AuthRecoveryResult supplies.
 */
package live.setup

import android.content.Intent

/** User consent needed */
data class SetupNeedsPermission(val consent: Intent?) : LiveStateHolder {
    override fun toString(): String = "NeedsPermission(consent=$consent)"
}
