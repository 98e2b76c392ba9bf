package app.twitch.clip

/** What a [TwitchPlayTarget] plays. */
enum class TargetKind {
    VOD,
    CLIP,
}
