// Stand-in for the IAB (MRAID) SDK's script-call callback (an SDK piece that can't be had) that
// app.mraid.MraidLifecycleListener's script hooks receive: the click callback its opened links answer.
package clickpoint

interface JsCallback : IabClickCallback
