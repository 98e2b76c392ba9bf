package kick

import com.dalnetix.lily.live.model.UserModel

/** The Kick account as the screens see it: the signed-in [user], or null when none is. */
data class KickUserState(val user: UserModel? = null)
