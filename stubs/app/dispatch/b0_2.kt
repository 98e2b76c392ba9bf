// Stand-in for the ad SDK's context of a purchase validation request under a compiled name (R8 put it in this
// package): the purchase validator only hands it on.
package app.dispatch

class b0_2
