package app.chrome

import android.content.Context
import android.graphics.Bitmap
import app.drawing.AnimationConfig
import app.drawing.BannerBase
import app.drawing.FrameKind
import com.bumptech.glide.BannerFactory

/** Builds the live frame (lower third) of a [FrameKind] for an account, as the game live draws it. */
object FrameFactory {

    /** The account values a frame shows: its name, platform and channel address. */
    fun accountFor(name: String, platform: String, channelUrl: String): Map<String, String> =
        mapOf("account" to name, "platform" to platform, "channel_url" to channelUrl)

    /**
     * The banner of [kind] over [account]'s values, with [avatar] when given. The Pro kinds have
     * no banner of their own ([BannerFactory] gives them an empty one).
     */
    fun create(context: Context, kind: FrameKind, account: Map<String, String>, avatar: Bitmap?): BannerBase =
        BannerFactory.create(AnimationConfig(kind, account, if (avatar == null) emptyMap() else mapOf("avatar" to avatar)))
}
