// Stand-in for androidx.core's ViewGroup child iterator (ViewGroup.iterator(), an anonymous class in the library)
// under another name: hands on to the library's.
package ui.view.tree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator

class ViewChildIterator(group: ViewGroup) : MutableIterator<View> by group.iterator()
