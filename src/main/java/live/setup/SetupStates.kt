package live.setup

/** Where the signed-in YouTube account stands for going live (the setup sheet acts on all but ready and error). */
sealed interface LiveStateHolder

/** The check failed or timed out; [message] says how, where it can. */
data class ErrorState(val message: String?) : LiveStateHolder

/** The account has no channel yet. */
object CreateChannelState : LiveStateHolder
