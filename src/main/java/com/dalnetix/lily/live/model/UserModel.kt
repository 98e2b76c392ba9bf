package com.dalnetix.lily.live.model

/**
 * An account signed in on one platform (or a local/custom destination): which platform it
 * belongs to, how it is shown, and the ids and tokens the platform's API calls need.
 *
 * The constructor takes the fields in the order its callers pass them: platform, name, photo,
 * e-mail, personal flag, id, access token, profile url, login name, enabled RTMP providers.
 */
class UserModel(
    SERVER_TYPE: String? = null,
    USERNAME: String? = null,
    USER_PHOTO: String? = null,
    USER_MAIL: String? = null,
    IS_PERSONAL: Boolean = true,
    CLIENT_ID: String? = null,
    ACCESS_TOKEN: String? = null,
    USER_URL: String? = null,
    ACCOUNT_ID: String? = null,
    PROVIDER_IDS: List<String>? = null,
) {
    /** The platform's server name, e.g. "YOUTUBE_SERVER". */
    var platformName: String? = SERVER_TYPE
    var userName: String? = USERNAME
    var avatarUrl: String? = USER_PHOTO
    var email: String? = USER_MAIL

    /** A personal profile rather than a page/channel the user manages. */
    @get:JvmName("personalFlag")
    var isPersonal: Boolean = IS_PERSONAL

    /** The same flag, in the call form (`isPersonal()`) that Java and some Kotlin callers use. */
    fun isPersonal(): Boolean = isPersonal
    var id: String? = CLIENT_ID
    var accessToken: String? = ACCESS_TOKEN
    var profileUrl: String? = USER_URL
    var loginName: String? = ACCOUNT_ID
    var enabledProviderIds: List<String>? = PROVIDER_IDS

    override fun toString(): String = "UserModel(platformName=$platformName, userName=$userName, id=$id)"
}
