package app.profile

import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebinds parts of the profile screen on each emission; kind picks which parts.
 */
class ProfileStateCollector<T : Any>(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Kinds 0 and 1 rebind the same sections and ignore the value, so a null emission still
        // refreshes them.
        when (kind) {
            0 -> {
                ProfileFragment.bindAccounts(fragment)
                ProfileFragment.bindProSection(fragment)
            }

            1 -> {
                ProfileFragment.bindAccounts(fragment)
                ProfileFragment.bindProSection(fragment)
            }

            else -> {
                // Null emissions are skipped; any other value triggers a full reload.
                if (value != null) ProfileFragment.bindState(fragment, ProfileLoader.load(fragment.requireContext()))
            }
        }
    }
}
