package localization

/** Holds a locale, kept untyped as its callers read it. */
class LanguageTag(@JvmField val value: Any)
