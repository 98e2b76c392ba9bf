// Stand-in for the zaldetra ad mediation SDK's IAB consent (org.zaldetra.sdk.regulation.impl.IabConsentImpl; an ad SDK that
// can't be had): its step that puts the GDPR flag [gdpr] into an ad request's JSON (services.OverlayActionFunction kind 3).
// No ad request is built, so it puts nothing.
package org.zaldetra.sdk.regulation.impl

import org.zaldetra.sdk.utils.json.JsonObjectBuilder

object IabConsentImpl {
    @JvmStatic
    fun a(gdpr: Int, builder: JsonObjectBuilder) = Unit
}
