/*
 * Reacts to flow emissions for the profile screen by kind. Kinds 0 and 1 rebind accounts and
 * extras on every emission, including null. Any other kind reloads progress, but only for non-null
 * values.
 */
package app.profile

import app.streak.ProfileLoader
import kotlinx.coroutines.flow.FlowCollector

class ProfileStateCollector<T : Any>(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        when (kind) {
            0 -> {
                fragment.bindAccounts()
                fragment.bindExtras()
            }

            1 -> {
                fragment.bindAccounts()
                fragment.bindExtras()
            }

            else -> {
                // The emitted value is only tested for null; the progress itself comes from
                // ProfileLoader.load on each emission.
                if (value != null) fragment.bindProgress(ProfileLoader.load(fragment.requireContext()))
            }
        }
    }
}
