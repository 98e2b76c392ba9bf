/*
 * Rebuilds FoldingTabBar.SavedState from a parcel, reading the base view state first and then the
 * int for the selected position, matching the order writeToParcel uses.
 */
package client.yalantis.com.foldingtabbar

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator
    : Parcelable.Creator<FoldingTabBar.SavedState>
{
    override fun createFromParcel(inValue: Parcel): FoldingTabBar.SavedState =
         FoldingTabBar.SavedState(inValue).apply { timestamp = inValue.readInt() }

    override fun newArray(size: Int): Array<FoldingTabBar.SavedState?> = arrayOfNulls(size)


}
