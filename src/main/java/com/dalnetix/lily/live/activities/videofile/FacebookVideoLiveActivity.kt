package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.FacebookViewModel
import app.background.FacebookViewModelProvider
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.UserModel
import app.background.startFacebookLive
import com.dalnetix.lily.live.model.StreamInputModel
import kotlinx.coroutines.launch

/**
 * Video-file live on Facebook, as the Facebook camera screen goes live: a live video is created on the signed-in
 * account (with the stream input sheet's title, description, privacy and cover: startFacebookLive) and the file is sent to
 * its secure ingest url.
 * Its view model (FacebookViewModel, over the graph's Facebook API) comes from Hilt's factory through
 * FacebookViewModelProvider (0 factory, 1 store, 2 extras).
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
@Suppress("UNCHECKED_CAST")
class FacebookVideoLiveActivity : Hilt_FacebookVideoLiveActivity() {

    val viewModel: FacebookViewModel by ViewModelLazy(
        FacebookViewModel::class,
        FacebookViewModelProvider(this, 1) as () -> ViewModelStore,
        FacebookViewModelProvider(this, 0) as () -> ViewModelProvider.Factory,
        FacebookViewModelProvider(this, 2) as () -> CreationExtras,
    )

    /** The privacy the live is created with (the stream input's, Public when it gives none). */
    var privacyStatus = "Public"

    /** The live video being streamed to, once created. */
    var liveVideo: FacebookLiveModel? = null

    /** Facebook's account is the holder's moderator role. */
    val currentUser: UserModel? get() = viewModel.getCurrentUser()

    override fun platformName(): String = "Facebook"

    override fun asksStreamInput(): Boolean = currentUser != null

    override val liveButtonText: Int get() = R.string.create_live

    override fun onAccountChecked() {
        ui.bindUser(currentUser, R.drawable.ic_circle_facebook, false)
    }

    /** Not signed in, nothing can be created (signed in, go-live asks the stream input sheet first). */
    override fun prepareLiveStream() {
        onSignInNeeded()
    }

    /** The stream input sheet's live is created on the account (startFacebookLive: its privacy, cover and texts). */
    override fun createLive(model: StreamInputModel) {
        lifecycleScope.launch { startFacebookLive(this@FacebookVideoLiveActivity, model) }
    }

    /** The live video ends on Facebook once its stream stops: the end panel shows. */
    override fun endLive() {
        super.endLive()
        finishLive(null)
    }

    /** The created live video: the file goes to its secure url (else its plain one); an error is told. */
    fun onLiveVideo(result: DataResult<*>) {
        val live = (result as? DataResult.Success)?.value as? FacebookLiveModel
        val url = live?.secureStreamUrl ?: live?.streamUrl
            ?: return onLiveStepFailed(R.string.create_live, (result as? DataResult.Error)?.message ?: "no data, please try again")
        liveVideo = live
        startStream(url)
    }
}
