package app.accountlink

import app.live.ui.AccountType
import app.live.dialog2.PlatformEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.account.KickRepository
import ih.AccountSyncRepository
import app.config.AppConstants
import app.live.stream.FacebookLiveApi
import app.live.stream.TokenExchangeTask
import app.live.stream.fetchGoogleUserInfo
import app.live.stream.tokenExchange
import app.live.stream.TwitchAuthManager
import app.live.stream.YouTubeAuthRepository
import app.restream.LiveStreamRepository
import app.streaming.SettingsStore
import app.ui.base.AppViewModel
import app.ads.callbacks.TaskHandler
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import net.openid.appauth.AuthorizationRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

/**
 * Holds the sign-in state of each streaming platform and builds the login intents that start their
 * OAuth flows.
 */
class LiveAccountViewModel(
    application: Application,
    private val youTubeRepository: YouTubeAuthRepository,
    val facebookManager: FacebookLiveApi,
    val twitchAuth: TwitchAuthManager,
    private val sharedPreferencesImp: SettingsStore,
    val rtmpRepository: TaskHandler,
    val restreamRepository: LiveStreamRepository,
    val accountSync: AccountSyncRepository,
    private val kickRepository: KickRepository
) : AppViewModel(application) {

    // A stored mode of 4 is not restored; mode 1 is used instead.
    val liveMode = MutableStateFlow(
        LiveModeModel.instanceLiveMode(
            sharedPreferencesImp.prefs.getInt("KEY_LIVE_STREAM_MODE", 1).takeIf { it != 4 } ?: 1
        )
    )

    /** Makes [mode] the current live mode and keeps it for the next start. */
    fun startLiveMode(mode: LiveModeModel) {
        liveMode.value = mode
        sharedPreferencesImp.prefs.edit().putInt("KEY_LIVE_STREAM_MODE", mode.id).apply()
    }

    /**
     * Shared flows keep no replay, so a result emitted while nobody collects is lost.
     */
    val intentChannel = MutableSharedFlow<Intent>()
    val youTubeResultChannel = MutableSharedFlow<Result<UserModel?>>()
    val facebookResultChannel = MutableSharedFlow<Result<UserModel?>>()
    /** A Facebook login asked for in the login-method sheet, with its behavior; the go-live tab runs it. */
    val facebookLoginChannel = MutableSharedFlow<LoginBehavior>()
    val twitchResultChannel = MutableSharedFlow<Result<UserModel?>>()
    /**
     * Unlike the other results, this one can itself be null.
     */
    val kickResultChannel = MutableSharedFlow<Result<UserModel?>?>()
    val rtmpResultChannel = MutableSharedFlow<Result<Boolean>>()
    val accountState = MutableStateFlow<Any?>(null)
    val restreamResultChannel = MutableSharedFlow<Result<UserModel?>>()

    val accountSyncChannel = MutableSharedFlow<Any?>()

    /** A schedule reminder's broadcast to go live with (home's app.home.HomeDelayedAction sets it). */
    val broadcastIdFlow = MutableStateFlow<String?>(null)

    /** The accounts' profiles (the go-live tab refreshes them when it opens). */
    val profileRepository = AccountProfiles(this)

    /**
     * Each call starts a fresh sync and emits its outcome on accountSyncChannel.
     */
    fun launchSync() {
        viewModelScope.launch {
            accountSyncChannel.emit(accountSync.accountSync())
        }
    }

    /** The YouTube sign-in kind picked in the account-type sheet (StreamTypeDialog); its sign-in follows on [intentChannel]. */
    fun saveAccountType(type: String) {
        sharedPreferencesImp.prefs.edit().putString("YOUTUBE_ACCOUNT_TYPE", type).apply()
        viewModelScope.launch {
            // Without a browser there is no sign-in page: the sign-in fails (youTubeResultChannel).
            val intent = try {
                createYouTubeLoginIntent()
            } catch (e: ActivityNotFoundException) {
                youTubeResultChannel.emit(Result.failure(e))
                return@launch
            }
            intentChannel.emit(intent)
        }
    }

    /** Follows one account's sign-in results into [accountState], so the videos tab re-orders its pages. */
    suspend fun observeVideos(type: AccountType) {
        val results = when (type) {
            AccountType.GOOGLE -> youTubeResultChannel
            AccountType.FACEBOOK -> facebookResultChannel
            AccountType.TWITCH -> twitchResultChannel
        }
        results.collect { accountState.value = it }
    }

    /**
     * With no YouTube user signed in, the check runs as for a personal account.
     */
    fun observeLiveState(): Flow<*> {
        val isPersonal = getYouTubeUser()?.isPersonal ?: true
        return youTubeRepository.isYoutubeLiveAvailable(isPersonal)
            .onEach { accountState.value = it }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Throws when the digest algorithm named in AppConstants is unavailable on the device.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createYouTubeLoginIntent(): Intent {
        val random = SecureRandom()
        // 64 random bytes encode to 86 Base64 characters, inside the 43 to 128 range that PKCE
        // allows for a verifier.
        val randomBytes = ByteArray(64)
        random.nextBytes(randomBytes)
        // PKCE verifier and challenge, URL-safe Base64 without padding or line breaks
        val codeVerifier = Base64.encodeToString(
            randomBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        // The challenge is the digest of the verifier's UTF-8 bytes, encoded the same URL-safe
        // way.
        val messageDigest = MessageDigest.getInstance(AppConstants.DIGEST_ALGORITHM)
        val codeChallenge = Base64.encodeToString(
            messageDigest.digest(codeVerifier!!.toByteArray(Charsets.UTF_8)),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        // Throws if the service configuration has not been loaded yet.
        val authRequest = AuthorizationRequest.Builder(
            youTubeRepository.serviceConfig!!,
            AppConstants.GOOGLE_CLIENT_ID,
            "code",
            Uri.parse("https://auth.example/oauth2redirect"),
        )
            .setCodeVerifier(codeVerifier, codeChallenge, AppConstants.CODE_CHALLENGE_METHOD)
            .setScopes(
                listOf(
                    "profile",
                    "email",
                    "openid",
                    "https://www.googleapis.com/auth/youtube"
                )
            ).setPrompt("consent")
            .setAdditionalParameters(
                mutableMapOf(
                    "access_type" to "offline"
                ),
            )
            .build()

        // The verifier lives only in this request; AppAuth needs the same request back to exchange
        // the code.
        return youTubeRepository.authorizationService.getAuthorizationRequestIntent(authRequest)
    }

    /**
     * Same PKCE steps as the YouTube login, but with the Restream client and redirect.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun createRestreamLoginIntent(): Intent {
        val random = SecureRandom()
        val randomBytes = ByteArray(64)
        random.nextBytes(randomBytes)
        val codeVerifier = Base64.encodeToString(
            randomBytes,
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        val messageDigest = MessageDigest.getInstance(AppConstants.DIGEST_ALGORITHM)
        val codeChallenge = Base64.encodeToString(
            messageDigest.digest(codeVerifier!!.toByteArray(Charsets.UTF_8)),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )

        // Throws if the Restream service configuration has not been loaded yet.
        val authRequest = AuthorizationRequest.Builder(
            restreamRepository.authServiceConfiguration!!,
            restreamRepository.restreamClientId,
            "code",
            Uri.parse("https://auth.example"),
        )
            .setCodeVerifier(codeVerifier, codeChallenge, AppConstants.CODE_CHALLENGE_METHOD)
            .setAdditionalParameters(
                hashMapOf(
                    "force_verify" to "true"
                ),
            ).setPrompt("select_account")
            .build()

        return restreamRepository.authorizationService.getAuthorizationRequestIntent(authRequest)
    }

    /**
     * YouTube's sign-in callback [intent]: its code is exchanged for tokens (TokenExchangeTask,
     * which stores the sign-in state); the signed-in user, or the failure, goes on youTubeResultChannel.
     */
    fun handleYouTubeLogin(intent: Intent) {
        viewModelScope.launch {
            val exchange = channelFlow<DataResult<*>> { with(TokenExchangeTask(intent, youTubeRepository)) { invoke() } }
            // A callback carrying neither an answer nor an error fails the exchange (AppAuth refuses it).
            val reply = runCatching { exchange.flowOn(Dispatchers.IO).first() }.getOrElse { DataResult.Error(it.message, it) }
            // The access token then loads the Google profile, which becomes the YouTube user.
            val token = (reply as? DataResult.Success<*>)?.value as? String
            val user = if (token == null) reply else channelFlow<DataResult<UserModel>> {
                fetchGoogleUserInfo(this, youTubeRepository, token)
            }.flowOn(Dispatchers.IO).first()
            youTubeResultChannel.emit(signInResult(user))
        }
    }

    /**
     * Restream's sign-in callback [intent]: its code is exchanged for tokens (the sign-in state is
     * stored) and the Restream profile loaded; the user, or the failure, goes on restreamResultChannel.
     */
    fun handleRestreamLogin(intent: Intent) {
        viewModelScope.launch {
            val reply = runCatching {
                channelFlow<DataResult<Any?>> { tokenExchange(intent, restreamRepository) }.flowOn(Dispatchers.IO).first()
            }.getOrElse { DataResult.Error(it.message, it) }
            if (reply is DataResult.Success<*>) withContext(Dispatchers.IO) { restreamRepository.getRestreamId() }
            restreamResultChannel.emit(if (reply is DataResult.Success<*>) Result.success(getRestreamUser()) else signInResult(reply))
        }
    }

    private fun signInResult(reply: DataResult<*>): Result<UserModel?> = when (reply) {
        is DataResult.Success<*> -> Result.success(reply.value as? UserModel)
        else -> Result.failure(IllegalStateException((reply as? DataResult.Error)?.message ?: "sign-in failed"))
    }

    /** The signed-in Facebook accounts the lives can go to (the account sheet lists them). */
    val liveAccounts = MutableStateFlow(listOfNotNull(getFacebookUser()))

    /** Signs [user] out of Facebook: the session and the saved user are dropped and the sheet's list follows. */
    fun deleteAccount(user: UserModel) {
        if (getFacebookUser()?.id == user.id) facebookManager.logout()
        liveAccounts.value = liveAccounts.value.filter { it.id != user.id }
    }

    /** The platform list's sign-in requests (server names); the go-live tab runs them (GoLiveJob kind 11). */
    val platformRequests = MutableSharedFlow<String>()

    /** What the platform list hears: an account signed in, or YouTube's account choice asked for first. */
    val platformEvent = MutableSharedFlow<PlatformEvent>(extraBufferCapacity = 1)

    /** A connect or change-account tap of the platform list; YouTube's sign-in starts with its account choice. */
    fun requestPlatform(serverName: String) {
        viewModelScope.launch {
            if (serverName == "YOUTUBE_SERVER") platformEvent.emit(PlatformEvent.AccountSelectionRequired)
            platformRequests.emit(serverName)
        }
    }

    /** Ends the platform's session: Facebook's SDK login (the others keep none beyond their saved user). */
    fun disconnectPlatform(serverName: String) {
        if (serverName == "FACEBOOK_SERVER") LoginManager.getInstance().logOut()
    }

    /** Drops the platform's saved user (Facebook's through [deleteAccount]); other names clear nothing. */
    suspend fun clearUserForPlatform(serverName: String) {
        when (serverName) {
            "YOUTUBE_SERVER" -> youTubeRepository.saveAccountManager.streamerUser = null
            "FACEBOOK_SERVER" -> getFacebookUser()?.let { deleteAccount(it) }
            "TWITCH_SERVER" -> twitchAuth.saveAccountManager.botUser = null
            "RESTREAM_SERVER" -> restreamRepository.sessionManager.viewerUser = null
        }
        status.emit(serverName)
    }

    /** Each platform's signed-in user as its sign-in reports it (null when it failed or signed out); the profile follows it. */
    val user: Flow<UserModel?>
        get() = merge(youTubeResultChannel, facebookResultChannel, twitchResultChannel, kickResultChannel, restreamResultChannel)
            .map { it?.getOrNull() }

    /** The platform (its server name) whose saved user [clearUserForPlatform] dropped; the profile follows it. */
    val status = MutableSharedFlow<String>()

    /** With no Facebook account left, the go-live tab's Facebook row is signed out (its next tap asks for a login). */
    fun lockScreen() {
        viewModelScope.launch { facebookResultChannel.emit(Result.success(null)) }
    }

    /**
     * These return null when no account is linked for that platform.
     */
    /** The signed-in destinations' accounts (the video-file screens check them as they open: VideoFileProgressJob modes 1 and 2). */
    fun accountsFlow(): Flow<List<UserModel>> = flow { emit(listOfNotNull(getYouTubeUser(), getFacebookUser(), getTwitchUser(), getRestreamUser())) }

    fun getYouTubeUser(): UserModel? = youTubeRepository.saveAccountManager.streamerUser
    fun getFacebookUser(): UserModel? = facebookManager.saveAccountManager.moderatorUser
    fun getTwitchUser(): UserModel? = twitchAuth.saveAccountManager.botUser
    fun getRestreamUser(): UserModel? = restreamRepository.sessionManager.viewerUser

}
