/*
 * Turns raw channel data from YouTube, Twitch, Kick and Facebook into a checked ChannelInfo, or
 * null when the data is unusable. Per-platform parsers pull fields out of Gson objects through
 * helpers that accept only JSON primitives or objects, so a wrongly typed field reads as null
 * rather than throwing. Those fields then go to buildChannelInfo, which checks the id against the
 * platform's pattern, trims and caps each text field, and clamps the follower count. It keeps
 * avatar and banner URLs only when they point at that platform's expected hosts.
 */
package app.discover

import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ChannelUtils {
  /**
   * A valid id is "UC" followed by exactly 22 characters, 24 in all.
   */
  val youtubeIdPattern = "^UC[A-Za-z0-9_-]{22}$".toRegex()
  val twitchIdPattern = "^[0-9]{1,20}$".toRegex()
  val facebookIdPattern = "^[0-9]{5,25}$".toRegex()
  /**
   * Kick ids follow the same rule as Twitch ids: 1 to 20 decimal digits.
   */
  val kickIdPattern = twitchIdPattern
  val youtubeAvatarUrlPattern = "^https://(yt3\\.ggpht\\.com|yt3\\.googleusercontent\\.com)/.+".toRegex()
  val twitchAvatarUrlPattern = "^https://static-cdn\\.jtvnw\\.net/.+".toRegex()
  val facebookAvatarUrlPattern = "^https://scontent[a-z0-9.-]*\\.fbcdn\\.net/.+".toRegex()
  val kickAvatarUrlPattern = "^https://(files\\.kick\\.com|kick\\.com/img)/.+".toRegex()
  val youtubeBannerUrlPattern = "^https://(yt3\\.ggpht\\.com|([a-z0-9-]+\\.)+googleusercontent\\.com)/.+".toRegex()
  val twitchBannerUrlPattern = twitchAvatarUrlPattern
  val facebookBannerUrlPattern = "^https://([a-z0-9-]+\\.)+fbcdn\\.net/.+".toRegex()
  val kickBannerUrlPattern = "^https://files\\.kick\\.com/.+".toRegex()

  val matureContentTags: Set<String> = setOf(
    "SexualThemes", "DrugsIntoxication", "Gambling", "ProfanityVulgarity",
    "ViolentGraphic", "MatureGame"
  )

  fun JsonObject.getJsonArray(key: String): JsonArray? =
    (get(key) as? JsonArray)

  fun JsonElement.asJsonObjectOrNull(): JsonObject? =
    if (isJsonObject) asJsonObject else null

  fun buildChannelInfo(
    platform: String,
    id: String,
    handle: String?,
    name: String?,
    avatarUrl: String?,
    description: String?,
    subscriberCount: Long?,
    hiddenCount: Boolean,
    bannerUrl: String?
  ): ChannelInfo? {
    // Platform names must match exactly in lowercase; any other string fails here and makes the
    // whole result null.
    val idValid = when (platform) {
      "youtube" -> id.matches(youtubeIdPattern)
      "twitch" -> id.matches(twitchIdPattern)
      "kick" -> id.matches(kickIdPattern)
      "facebook" -> id.matches(facebookIdPattern)
      else -> false
    }
    if (!idValid) return null
    val name2 = name.trimAndTruncate(100)
    // A name that is missing or only whitespace rejects the channel, so every returned ChannelInfo
    // has a non-empty name.
    if (name2.isEmpty()) return null
    val avatarTrimmed = avatarUrl?.trim().orEmpty()
    // A URL longer than 600 characters, or on an unexpected host, is dropped, and every platform
    // except Facebook then gets an empty avatar.
    val avatarOk = avatarTrimmed.length <= 600 && when (platform) {
      "youtube" -> avatarTrimmed.matches(youtubeAvatarUrlPattern)
      "twitch" -> avatarTrimmed.matches(twitchAvatarUrlPattern)
      "kick" -> avatarTrimmed.matches(kickAvatarUrlPattern)
      "facebook" -> avatarTrimmed.matches(facebookAvatarUrlPattern)
      else -> false
    }
    // Facebook falls back to the public Graph picture endpoint
    val avatarUrl2 = if (avatarOk) avatarTrimmed
      else if (platform == "facebook") "https://graph.facebook.com/" + id + "/picture?type=large"
      else ""
    // Followers are clamped, so a null count becomes 0, -5 becomes 0 and 3000000000 becomes
    // 2000000000.
    return ChannelInfo(
      platform = platform, channelId = id,
      handle = handle.trimAndTruncate(64),
      name = name2,
      avatarUrl = avatarUrl2,
      description = description.trimAndTruncate(500),
      followers = (subscriberCount ?: 0L).coerceIn(0L, 2000000000L),
      followersHidden = hiddenCount,
      bannerUrl = bannerUrl?.trim().orEmpty().let { b ->
        if (b.length <= 600 && when (platform) {
            "youtube" -> b.matches(youtubeBannerUrlPattern)
            "twitch" -> b.matches(twitchBannerUrlPattern)
            "kick" -> b.matches(kickBannerUrlPattern)
            "facebook" -> b.matches(facebookBannerUrlPattern)
            else -> false
          }) b else ""
      }
    )
  }

  /** Trims and cuts to [max] chars without leaving a dangling high surrogate. */
  fun String?.trimAndTruncate(max: Int): String {
    // For example, with max 5, " abcd😀x " trims to 7 chars because the emoji takes two, and the
    // cut "abcd" plus a high surrogate drops to "abcd".
    val t = this?.trim().orEmpty()
    if (t.length <= max) return t
    val cut = t.substring(0, max)
    return if (Character.isHighSurrogate(cut.last())) cut.dropLast(1) else cut
  }

fun kickChannelInfo(
  channel: JsonObject,
  livestream: JsonObject
): ChannelInfo? {
  val id = channel.getPrimitiveString("user_id") ?: return null
  // A missing or non-primitive count stays null, which buildChannelInfo then turns into 0
  // followers.
  val subscribers = livestream["active_subscribers_count"]?.takeIf { it.isJsonPrimitive }?.asLong
  // The slug serves both as the handle and as the fallback name when the channel has none.
  val slug = livestream.getPrimitiveString("slug")
  return buildChannelInfo(
    "kick",
    id,
    slug,
    channel.getPrimitiveString("name") ?: livestream.getPrimitiveString("slug"),
    channel.getPrimitiveString("profile_picture"),
    livestream.getPrimitiveString("channel_description"),
    subscribers,
    false,
    livestream.getPrimitiveString("banner_picture")
  )
}

fun parseJsonObjectOrNull(s: String): JsonObject? =
  try {
    // Parse errors are caught, and valid JSON whose top level is not an object, such as an array,
    // also gives null.
    val el = JsonParser.parseString(s)
    if (el.isJsonObject) el.asJsonObject else null
  } catch (_: Exception) { null }

fun JsonObject.getPrimitiveString(key: String): String? =
  get(key)?.takeIf { it.isJsonPrimitive }?.asString

  /** Parses a YouTube channel API item. */
fun youtubeChannelInfo(item: JsonObject): ChannelInfo? {
  val id = item.getPrimitiveString("id") ?: return null
  val snippet = item["snippet"]?.asJsonObjectOrNull() ?: return null
  val stats = item["statistics"]?.asJsonObjectOrNull()
  val thumbs = snippet["thumbnails"]?.asJsonObjectOrNull()
  // Tries the sizes from largest to smallest and takes the first one that has a string url.
  val avatar = listOf("high", "medium", "default").firstNotNullOfOrNull { key ->
    thumbs?.get(key)?.asJsonObjectOrNull()?.getPrimitiveString("url")
  }
    // The subscriber count arrives as a string and is parsed, so non-numeric text becomes null,
    // while a missing hidden flag means false.
    return buildChannelInfo(
    "youtube", id,
    snippet.getPrimitiveString("customUrl"),
    snippet.getPrimitiveString("title"),
    avatar,
    snippet.getPrimitiveString("description"),
    stats?.getPrimitiveString("subscriberCount")?.toLongOrNull(),
    stats?.get("hiddenSubscriberCount")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false,
    item["brandingSettings"]?.asJsonObjectOrNull()
      ?.get("image")?.asJsonObjectOrNull()
      ?.getPrimitiveString("bannerExternalUrl")
      ?.trim().orEmpty().let { url ->
        if (url.isEmpty()) ""
        else {
          // Drop any '=' size suffix after the last path segment, then request the 1080 width
          var base = url
          // Only an '=' after the last '/' counts, so ".../abc=w1060-fcrop" becomes
          // ".../abc=w1080-rj", and a URL without one simply gets the suffix added.
          val eqIdx = base.indexOf('=', base.lastIndexOf('/') + 1)
          if (eqIdx >= 0) base = base.substring(0, eqIdx)
          base + "=w1080-rj"
        }
      }
  )
}
}
