/*
 * Turns two API calls into one setup state. The channel fetch runs first. Any result other than
 * ApiEmpty becomes an error or permission state, and a null payload means there is no channel. The
 * live eligibility probe runs only once channel facts are known. Its reason code, together with
 * the channel's long uploads status, picks a ready, not-enabled, blocked or error state.
 */
package live.setup

object SetupStatusChecker {

    /**
     * Probe reasons that become SetupBlocked, with the reason copied through.
     */
    val liveBlockErrors = setOf(
        "livePermissionBlocked",
        "insufficientLivePermissions"
    )

    /**
     * ApiError joins code and reason in one string, e.g. code 403 with reason forbidden gives "403
     * forbidden".
     */
    fun ApiResult.toSetupResult(): LiveStateHolder = when (this) {
        is ApiEmpty -> ErrorState(null)
        is ApiError -> ErrorState("$code $reason")
        is ApiFailure -> ErrorState(message)
        is AuthRecoveryResult -> SetupNeedsPermission(intent)
    }

    /**
     * Checks current YouTube connection status and returns one of the setup states.
     * Suspends until done or handles errors by returning a specific state.
     */
    internal suspend fun checkSetupStatus(request: SetupRequest): LiveStateHolder {
        val channelCall = request.safeCall(FetchChannelWithLiveAndUploads)

        // For the channel fetch only ApiEmpty counts as success; every other result is converted
        // and returned before the probe runs.
        if (channelCall !is ApiEmpty) return (channelCall as ApiResult).toSetupResult()

        val channelFacts = (channelCall as ApiEmpty).payload as YtChannelFacts?
        if (channelFacts == null) return CreateChannelState

        val liveCall = request.safeCall(ProbeLiveEligibility)

        // An ApiEmpty probe means live is available, so the channel from the first call is
        // returned as ready.
        return when (liveCall) {
            is ApiEmpty -> SetupReady(channelFacts.channel)

            is ApiError -> when {
                // For liveStreamingNotEnabled, "disallowed" gives SetupBlocked, "allowed" gives
                // SetupNotEnabled with phoneVerified true, and any other status gives it false.
                liveCall.reason == "liveStreamingNotEnabled" -> {
                    val disallowed = channelFacts.longUploadsStatus == "disallowed"
                    val phoneOk = channelFacts.longUploadsStatus == "allowed"
                    if (disallowed) {
                        SetupBlocked(
                            channelFacts.channel,
                            "longUploadsDisallowed"
                        )
                    } else {
                        SetupNotEnabled(
                            channelFacts.channel,
                            phoneOk
                        )
                    }
                }

                liveBlockErrors.contains(liveCall.reason) ->
                    SetupBlocked(
                        channelFacts.channel,
                        liveCall.reason ?: ""
                    )

                else -> liveCall.toSetupResult()
            }

            else -> liveCall.toSetupResult()
        }
    }
}
