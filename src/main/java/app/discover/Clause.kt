package app.discover

/** A filter clause of a [QuerySpec]: [Eq], [Gt] or [ArrayContainsAny]. */
sealed interface Clause
