// Stand-in for the MRAID SDK's privacy-sheet parser (an SDK piece that can't be had): reads the JSON of an
// "openPrivacySheet" command into the sheet's params, named as ui.action.PrivacySheetParams names its fields; no
// actions list gives null, and malformed JSON throws.
package app.privacy

import org.json.JSONObject
import ui.action.Action
import ui.action.ComponentEntryPoint
import ui.action.PrivacySheetParams

object PrivacySheetParser {
    @JvmStatic
    fun parse(json: String): PrivacySheetParams? {
        val root = JSONObject(json)
        val items = root.optJSONArray("actions") ?: return null
        val actions = ArrayList<Action>()
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            actions.add(Action(ComponentEntryPoint(item.optString("type")), item.optString("title"), item.optString("data"), null))
        }
        return PrivacySheetParams(
            root.optString("title"), root.optString("subtitle"), actions,
            root.optString("footerTitle"), root.optString("footerText")
        )
    }
}
