// Stand-in: kotlinx.coroutines' DispatchException (internal to the library) under its compiled name: a dispatcher's
// failure while dispatching a continuation; b is the failure it wraps.
package i60

class k0_2(val b: Throwable) : Exception(b)
