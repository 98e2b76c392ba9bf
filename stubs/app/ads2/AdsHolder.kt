// Stand-in for the VAST adapter's ad holder under a short name (the ad SDK can't be had): the type that
// app.tasks3.SwitchableRunnable's kind 10 constructor takes (and does not keep).
package app.ads2

class AdsHolder
