// Stand-in for an ad SDK's viewability action event (type only; see viewability/ViewabilityListener.kt).
package viewevents

class ActionEvent
