// Stand-in for the HyBid SDK's consent preference listener under a compiled name (an SDK piece that can't be had):
// app.consent.UserConsentStore's consent role registers it on the default preferences; no consent platform writes
// them here, so a change is not copied on.
package io.bidmachine

import android.content.SharedPreferences

class i2_2(@JvmField val target: Any?, @JvmField val kind: Int) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
    }
}
