package app.live.stream

/** What adding a tag gave: the new tag list ([Added]) or why the tag was refused. */
internal sealed interface TagResult

internal enum class TagError : TagResult { Invalid, TooLong, Duplicate, Full }
