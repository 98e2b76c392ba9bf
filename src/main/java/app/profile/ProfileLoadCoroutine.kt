/*
 * Builds suspend blocks for a coroutine launcher. Two of them collect the account view model's
 * user and status flows through ProfileStateCollector with kinds 0 and 1, and the third calls
 * loadStats once.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope

fun collectUserUpdates(fragment: ProfileFragment): suspend CoroutineScope.() -> Unit = {
        fragment.accountViewModel.user.collect(ProfileStateCollector(fragment, 0))
    }

fun collectStatusUpdates(fragment: ProfileFragment): suspend CoroutineScope.() -> Unit = {
        fragment.accountViewModel.status.collect(ProfileStateCollector(fragment, 1))
    }

fun loadStatsOnly(fragment: ProfileFragment): suspend CoroutineScope.() -> Unit = {
        fragment.loadStats()
    }
