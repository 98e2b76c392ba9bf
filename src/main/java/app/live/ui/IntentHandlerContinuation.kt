/*
 * Processes a sign-in result intent for one platform, chosen by kind. Kinds 0, 2 and any other
 * value pass the intent to a repository flow. That flow runs on the IO dispatcher and is collected
 * with collectLatest, so a newer emission cancels the handling of an older one. Kinds 0 and 2 also
 * run a start action first. Kind 1 signs in on IO, then either updates the platform user or logs
 * the result and shows a failure toast.
 */
package app.live.ui

import android.content.Intent
import app.graphics.blend.ToastHelper
import app.kick.Success
import app.logging.Logging
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

class IntentHandlerContinuation(
  @JvmField val fragment: GoLiveFragment,
  @JvmField val intent: Intent,
  @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    when (kind) {
      0 -> {
        fragment.liveModeViewModel.youTubeRepository.handleAuthIntent(intent)
          .flowOn(Dispatchers.IO)
          .onStart(FlowStartAction(fragment, 0))
          .collectLatest(Callback2(fragment))
      }
      1 -> {
        // The sign-in call runs off the main thread; the UI work after it runs back on the calling
        // context.
        val data = withContext(Dispatchers.IO) {
          fragment.kickViewModel.kickRepository.signIn(intent)
        }
        if (data is Success) {
          // The success value is cast to UserModel before it is handed to the fragment.
          fragment.updatePlatformUser(data.value as UserModel)
        } else {
          // The whole non-success result is logged before the toast is shown.
          Logging.logger.log(data)
          ToastHelper.showToast(fragment, fragment.getString(R.string.kick_sign_in_failed))
        }
      }
      2 -> {
        fragment.liveModeViewModel.restreamRepository.handleAuthIntent(intent)
          .flowOn(Dispatchers.IO)
          .onStart(FlowStartAction(fragment, 1))
          .collectLatest(OrientationProperties(fragment))
      }
      else -> {
        fragment.liveModeViewModel.authRepository.handleAuthIntent(intent)
          .flowOn(Dispatchers.IO)
          .collectLatest(EglWindow(fragment))
      }
    }
  }
}
