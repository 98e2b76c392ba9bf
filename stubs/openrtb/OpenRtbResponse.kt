// Stand-in for an ad SDK's OpenRTB bid response (the SDK can't be had): the parsed response JSON.
package openrtb

import org.json.JSONObject

class OpenRtbResponse(val json: JSONObject)
