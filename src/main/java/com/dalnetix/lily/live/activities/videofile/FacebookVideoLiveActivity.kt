package com.dalnetix.lily.live.activities.videofile

import androidx.lifecycle.lifecycleScope
import app.di.AppComponent2
import app.live.stream.FacebookLiveApi
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import provider.ComponentProvider2

/**
 * Video-file live on Facebook, as the Facebook camera screen goes live: a live video is created on the signed-in
 * account (titled by the stream input sheet, else by the file's name) and the file is sent to its secure ingest url.
 * Extends VideoFileLiveActivity directly while its Hilt_ base waits for the DI graph (one line to switch back).
 */
class FacebookVideoLiveActivity : VideoFileLiveActivity() {

    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val facebookApi: FacebookLiveApi by lazy { FacebookLiveApi(component.sessionStore.get(), component.sharedPrefsStore.get()) }

    /** The live video being streamed to, once created. */
    var liveVideo: FacebookLiveModel? = null

    /** Facebook's account is the holder's moderator role. */
    val currentUser: UserModel? get() = component.sessionStore.get().moderatorUser

    override fun platformName(): String = "Facebook"

    override val liveButtonText: Int get() = R.string.create_live

    override fun prepareLiveStream() {
        if (currentUser == null) return onSignInNeeded()
        val title = liveTitle()
        lifecycleScope.launch {
            onLiveVideo(facebookApi.createLiveBroadcast(title, title, "EVERYONE", null).flowOn(Dispatchers.IO).first())
        }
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
