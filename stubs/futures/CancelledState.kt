// Stand-in for Guava's AbstractFuture cancellation value under a short name.
package futures

class CancelledState(val interrupted: Boolean)
