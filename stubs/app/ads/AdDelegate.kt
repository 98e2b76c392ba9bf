// Stand-in for the BidMachine SDK's ad delegate (an SDK piece that can't be had) that app.consent.UserConsentStore's
// MRAID role tells of a click, and hands on as the click callback of ads3.IabClickHandler.
package app.ads

import callbacks.ClickCallback

interface AdDelegate : ClickCallback {
    fun onAdClicked()
}
