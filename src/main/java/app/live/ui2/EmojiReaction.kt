package app.live.ui2

/** A row of the voice changer's preset list (VoicePresetView): the preset it picks, by its app.voice.AudioPreset name. */
class EmojiReaction(val preset: String)
