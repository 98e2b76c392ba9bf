package app.drawing

/**
 * The live frames (lower thirds) a stream can show. The order is the banners' order: the first 14
 * draw with a banner of their own, the 16 Pro kinds after them are drawn by the frame factory.
 * [key] is how a kind is stored.
 */
enum class FrameKind(val key: String, val isPro: Boolean = false) {
    MUSIC("music"),
    WATERMARK("watermark"),
    PINNED_COMMENT("pinned_comment"),
    SUBSCRIBE("subscribe"),
    EVENT("event"),
    SOCIAL("social"),
    ON_AIR("on_air"),
    FLASH_SALE("flash_sale"),
    VIEWER_STATS("viewer_stats"),
    STUDIO("studio"),
    FOLLOW("follow"),
    NEWS("news"),
    PODCAST("podcast"),
    BREAKING("breaking"),
    BREAKING_PRO("breaking_pro", true),
    ESPORTS("esports", true),
    TALK_SHOW("talk_show", true),
    SHOP_PRO("shop_pro", true),
    CONCERT("concert", true),
    HARVEST_LEAVES("harvest_leaves", true),
    HARVEST_THANKS("harvest_thanks", true),
    HARVEST_WOOD("harvest_wood", true),
    HARVEST_GOLD("harvest_gold", true),
    BF_BANNER("bf_banner", true),
    BF_DEAL("bf_deal", true),
    XMAS_LIGHTS("xmas_lights", true),
    XMAS_GLOBE("xmas_globe", true),
    NY_CORNERS("ny_corners", true),
    NY_GOLD("ny_gold", true),
    XMAS("xmas", true);

    /** The Pro kinds are drawn by the frame factory rather than a banner of their own. */
    val usesFactory: Boolean get() = isPro

    /** Only Pro users may show it (the frame panel's name for [isPro]). */
    val isPremiumOnly: Boolean get() = isPro

    /** The frame shows an account avatar (its form's "avatar" image). */
    val hasAvatar: Boolean get() = this == PINNED_COMMENT

    val isWatermark: Boolean get() = this == WATERMARK
}
