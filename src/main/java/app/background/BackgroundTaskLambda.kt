package app.background

import android.content.Context
import android.graphics.Bitmap
import app.profile.ProfileShareFragment
import com.dalnetix.lily.live.activities.RewardGateActivity
import com.google.android.gms.tasks.Task
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The suspend lambdas of the R8-merged facade app/background/BackgroundTask.kt that files in the build make, one
 * [kind] each, on the facade's bodies: 14, the profile's stats (loadDiscoverStats, as app.streak.ProfileLoader runs it
 * on the IO dispatcher); 16, the profile share card going out (shareImage, from app.profile.ShareActionClickListener);
 * 22, a discover write awaited (awaitTask, app.util8's awaitDiscoverWrite); 29, the reward gate's wait
 * (closeRewardGateOnTimeout: after 15 s without the reward or a load result, the gate gives up as "no fill" and runs
 * its callback). Its other kinds are made by files out of the build.
 */
@Suppress("UNCHECKED_CAST")
class BackgroundTask<R>(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> R {
    override suspend fun invoke(scope: CoroutineScope): R = when (kind) {
        14 -> loadDiscoverStats(first as Context, second as ZoneId)
        16 -> shareImage(first as ProfileShareFragment, second as Bitmap)
        22 -> awaitTask(first as Task<*>, second as Ref.BooleanRef)
        else -> closeRewardGateOnTimeout(first as RewardGateActivity, second as () -> Unit)
    } as R
}
