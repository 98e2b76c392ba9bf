package com.dalnetix.lily.live.model

import com.google.gson.annotations.SerializedName

/**
 * A Facebook profile or page as the Graph API returns it (`id,name,picture[,is_owned,access_token]`).
 * A page comes with its own access token; the user's own profile does not.
 */
data class FacebookAccountModel(
    val id: String? = null,
    val name: String? = null,
    val picture: Picture? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("is_owned") val isOwned: Boolean? = null,
) {
    data class Picture(val data: PictureData? = null)

    data class PictureData(val url: String? = null)

    /** The account as the app's user of the Facebook platform (a page is not personal). */
    fun mapToUserModel(): UserModel = UserModel(
        SERVER_TYPE = "FACEBOOK_SERVER",
        USERNAME = name,
        USER_PHOTO = picture?.data?.url,
        IS_PERSONAL = accessToken == null,
        CLIENT_ID = id,
        ACCESS_TOKEN = accessToken,
    )
}
