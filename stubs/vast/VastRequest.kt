// Stand-in for the IAB SDK's VAST request (the SDK can't be had): the ad holder it was made for.
package vast

class VastRequest(val owner: Any?)
