// Stand-in for a font loader's success callback under a compiled name (dispatch3.MultiTaskRunnable kind 5).
package font

import android.graphics.Typeface

fun interface FontRetrievedListener {
    fun onFontRetrieved(typeface: Typeface)
}
