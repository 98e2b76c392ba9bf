package extras

import android.content.Intent
import com.google.gson.Gson

/**
 * Puts a screen's input into the intent that opens it; [kind] picks which. Kind 13 (ads.ActionTask kind 1, a text
 * overlay's edit) hands the overlay to the draw configuration screen as the JSON its OverlayViewModel reads back
 * (getTextOverlay, under TEXT_OVERLAY_DATA_KEY).
 */
class IntentExtrasAction(val value: Any?, val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (kind == 13) intent.putExtra("TEXT_OVERLAY_DATA_KEY", Gson().toJson(value))
    }
}
