/*
 * Pairs a catalog entry with a nullable key.
 */
package app.layout

/**
 * Not a data class, so equality is by identity.
 */
class EntryKey(val entry: CatalogEntry, val key: String?)
