// Stand-in for an ad SDK's viewability error (type only; see viewability/ViewabilityListener.kt).
package adevents

class ViewabilityError
