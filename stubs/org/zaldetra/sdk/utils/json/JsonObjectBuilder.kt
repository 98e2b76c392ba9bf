// Stand-in for the zaldetra ad mediation SDK's JSON builder (org.zaldetra.sdk.utils.json.JsonObjectBuilder; an ad SDK
// that can't be had): the receiver its consent step (IabConsentImpl.a) is handed; no ad request is built, so it holds nothing.
package org.zaldetra.sdk.utils.json

class JsonObjectBuilder
