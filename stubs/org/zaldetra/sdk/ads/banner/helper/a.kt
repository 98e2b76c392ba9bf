// Stand-in for a Zaldetra ads SDK internal under its compiled name (the SDK can't be had): the banner
// helper that the app's dialog listener accepts (and does not keep).
package org.zaldetra.sdk.ads.banner.helper

class a
