// Stand-in for the VAST SDK's ad request (the SDK can't be had; type only, as app.callback.CallbackAdapter's error step takes it).
package app.vastrequest

open class VastRequest
