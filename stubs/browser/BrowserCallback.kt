// Stand-in for the IAB ad SDK's in-app browser callback (the SDK can't be had); handed on as it is.
package browser

interface BrowserCallback
