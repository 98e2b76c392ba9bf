// Stand-in for the BidMachine SDK's privacy-label click (the SDK can't be had) that nativead.NativeLabelLayout sets on
// a native ad's privacy label (kind 2, with its privacy sheet data): it would open the SDK's privacy sheet, which does
// not exist here, so a click does nothing.
package app.sheet

import android.view.View

class SheetClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
