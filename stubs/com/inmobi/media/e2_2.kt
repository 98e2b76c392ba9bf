// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): an ad event/config
// value that the app's log helpers only append to a message, so it has no members of its own.
package com.inmobi.media

class e2_2
