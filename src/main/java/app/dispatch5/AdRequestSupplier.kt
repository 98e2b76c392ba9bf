package app.dispatch5

/** A type that TaggedDispatcher carries among its roles; it declares no member. */
interface AdRequestSupplier
