// Stand-in for the zaldetra ad mediation SDK's privacy regulation settings (an ad SDK that can't be had): the IAB US
// privacy string, null until the app sets one.
package org.zaldetra.sdk.regulation

class Regulation {
    var usPrivacyString: String? = null
}
