// Stand-in for the IAB ad SDK's error forwarder (the SDK can't be had): the load listener it hands a VAST load
// failure to (app.dispatch4.DispatchRunnable kind 18).
package adcallback

class ErrorForwarder(@JvmField val delegate: Any?)
