// Stand-in for an ad SDK's pending request handle (an SDK piece under a short package that can't be had): the
// callback its failure goes to (app.ads.bridge.AdBridge's player error role hands errors there).
package network

import app.ads.RequestFailCallback

class RequestHandle(@JvmField var listener: RequestFailCallback?)
